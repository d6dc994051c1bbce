#!/usr/bin/env bash
# Does the Android steps that Maven has no plugin for here: unpacks the AAR libraries (classes and
# res) that maven-dependency-plugin copied to target/aars, and makes the R classes and the resources
# apk that Robolectric reads, with Debian's aapt (apt-get install aapt android-framework-res).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/aar-classes $t/test-aar-classes $t/generated-sources/r
mkdir -p $t/aar $t/aar-classes $t/classes $t/test-aar-classes $t/generated-sources/r $t/tmp
# The packages the code imports R from; each AAR with resources adds its own below.
pkgs=cn.com.elrotor.loginutil:cn.com.elrotor.mobile.common:cn.com.elrotor.mobile.video:cn.com.elrotor.mobile.xhnnews
res=()
for a in $t/aars/main/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $t/aar-classes; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 takes ids only as <item type="id" .../>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
cp -r $t/aar-classes/. $t/classes/
# AARs that only the tests need (androidx.test:monitor, which Robolectric uses)
for a in $t/aars/test/*.aar; do
  if [ ! -e "$t/aars/main/$(basename "$a")" ]; then
    d=$t/aar/test-$(basename "$a" .aar)
    unzip -qo "$a" classes.jar -d "$d"
    unzip -qo "$d/classes.jar" -d $t/test-aar-classes
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$pkgs" -F $t/resources.ap_
