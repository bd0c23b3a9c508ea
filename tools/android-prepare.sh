#!/usr/bin/env bash
# Called by pom.xml (generate-sources): puts the classes of each AndroidX AAR on the class path,
# makes R for the app and the libraries with Debian's aapt, and tells Robolectric where the
# manifest, resources and assets are.
# Usage: android-prepare.sh <basedir> <target dir> <R source dir> <framework-res.apk>
set -euo pipefail
b=$1 t=$2 r=$3 fw=$4
rm -rf "$t/aar-res"; mkdir -p "$t/aar-res" "$t/classes" "$t/test-classes/com/android/tools" "$r"
for a in "$t"/aars/*.aar; do
  d=$t/aar-res/$(basename "$a" .aar); mkdir -p "$d"
  unzip -qo "$a" classes.jar 'libs/*' 'res/*' -d "$d" 2>/dev/null || true
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d "$t/classes" || [ $? -eq 11 ]; }
  done
  rm -rf "$d/classes.jar" "$d/libs"
done
# framework-res is API 29: resources for API 31 and later name attributes it lacks.
find "$t/aar-res" -maxdepth 3 -type d -regex '.*-v3[1-9].*' -exec rm -rf {} +
# aapt v1 takes no <id name=".."/>, and framework-res (API 29) has no android:lStar.
find "$t/aar-res" -path '*/values*' -name '*.xml' -exec sed -i \
  -e 's|<id name=\("[^"]*"\)/>|<item name=\1 type="id"/>|g' -e '/android:lStar/d' {} +
S=()
for d in "$t"/aar-res/*/res; do S+=(-S "$d"); done
aapt package -f -m --non-constant-id --auto-add-overlay --no-version-vectors \
  -M "$b/src/main/AndroidManifest.xml" -S "$b/src/main/res" "${S[@]}" -A "$b/src/main/assets" \
  -I "$fw" -J "$r" -F "$t/resources.ap_" --extra-packages \
  androidx.activity:androidx.compose.foundation:androidx.compose.material3:androidx.compose.ui:androidx.compose.ui.graphics:androidx.core:androidx.core.splashscreen:androidx.customview.poolingcontainer:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:androidx.startup:androidx.biometric:androidx.appcompat:androidx.work
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=pl.tornerio.app\n' \
  "$b/src/main/AndroidManifest.xml" "$t/resources.ap_" "$b/src/main/assets" \
  > "$t/test-classes/com/android/tools/test_config.properties"
