/*
 * Stand-in for Baidu's map SDK (see SDKInitializer).
 */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
