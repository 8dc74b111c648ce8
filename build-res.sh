#!/usr/bin/env bash
# Unpacks the AARs into target/classes and makes R (app and AAR packages) with Debian's aapt.
set -e
T=$PWD/target; mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/android
res=(-S src/main/res); pkgs=
for a in $T/aar/*.aar; do
  d=$T/aar/$(basename $a .aar); rm -rf $d; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes -x 'META-INF/*'; done
  [ -n "$(ls -A $d/res 2>/dev/null)" ] && res+=(-S $d/res)
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages ${pkgs#:} -F $T/android/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/android/resources.ap_
android_custom_package=com.galmetia.redcamera
P
