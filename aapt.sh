#!/bin/bash
# Merges the app's resources with the AARs' and writes R classes and the resource apk for Robolectric.
set -e
T=${1:-target}; rm -rf $T/generated-sources/aa; mkdir -p $T/generated-sources/r $T/generated-sources/aa $T/test-classes/com/android/tools $T/classes
S=(-S src/main/res); P=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && { unzip -qo $d/classes.jar -d $T/classes -x "META-INF/*" 2>/dev/null || [ $? = 11 ]; }
  [ -d $d/res ] && S+=(-S $d/res)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$pkg" ] && P+=($pkg)
done
P+=(io.rong.callkit com.lzy.widget)
extra=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${S[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$(cd $T; pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.melrarex.dangjian_qth
EOT
