#!/bin/bash
# Android side of the build: unpacks the AARs' classes onto the class paths, makes R with Debian's aapt
# and writes the file through which Robolectric finds the manifest and the resources package.
set -e
FRAMEWORK_RES="$1"
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar $T/generated-sources/r
RES_ARGS=()
PKGS=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir=$T/aar/$name
    if [ ! -e "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" || [ $? = 11 ]
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d $out || [ $? = 11 ]; }
      done
      touch "$dir/.done"
    fi
    if [ $scope = main ]; then
      [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && PKGS+=("$pkg")
    fi
  done
done
# Cordova (Apache licence) from the npm registry: cordova-android's framework sources and cordova-plugin-media's
# FileHelper, compiled as the source root target/cordova-src (fetched once, kept in target/npm)
mkdir -p $T/npm
for pkg in cordova-android@7.1.4 cordova-plugin-media@5.0.2; do
  tgz=$T/npm/$(echo "${pkg%@*}-${pkg#*@}").tgz
  [ -s "$tgz" ] || (cd $T/npm && npm pack --silent --prefer-offline "$pkg" > /dev/null)
done
if [ ! -e $T/cordova-src/.done ]; then
  rm -rf $T/cordova-src; mkdir -p $T/cordova-src/org/apache/cordova/media
  tar xzf $T/npm/cordova-android-7.1.4.tgz -C $T/cordova-src --strip-components=3 package/framework/src/org
  tar xzf $T/npm/cordova-plugin-media-5.0.2.tgz -O package/src/android/FileHelper.java > $T/cordova-src/org/apache/cordova/media/FileHelper.java
  touch $T/cordova-src/.done
fi
# packages that the code imports R from, beside the app's own
PKGS+=(org.apache.cordova com.cyvirex.library com.drabera.sdk)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
# assets: the app's own, and Cordova's www/cordova.js from the cordova-android package
rm -rf $T/assets; mkdir -p $T/assets/www
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
tar xzf $T/npm/cordova-android-7.1.4.tgz -O package/bin/templates/project/assets/www/cordova.js > $T/assets/www/cordova.js
ASSETS=(-A $T/assets)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$EXTRA" \
  -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
