/*
 * Paging state of one result: whether the page was empty and whether it was the first page.
 */
package cn.com.elrotor.mobile.base.modelv2;

public class PagingResult {
    public final boolean isEmpty;
    public final boolean isFirstPage;

    public PagingResult(boolean isEmpty, boolean isFirstPage) {
        this.isEmpty = isEmpty;
        this.isFirstPage = isFirstPage;
    }
}
