#!/usr/bin/env bash
# Build step run by the pom (generate-sources): unpacks the AARs' classes into target/classes,
# builds the native stand-in library for this machine, links the Android resources with aapt
# (only the missing R classes are generated) and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1; framework=$2; port=${3:-18731}
root=$(pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/generated-sources/aar-r" "$target/generated-test-resources/com/android/tools"

# AARs: classes.jar and libs/*.jar
work="$target/aar-unpacked"
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  [ -e "$work/$name.done" ] && continue
  mkdir -p "$work/$name"
  (cd "$work/$name" && unzip -qo "$aar" 'classes.jar' 'libs/*.jar' AndroidManifest.xml R.txt 2>/dev/null || true)
  for jar in "$work/$name"/classes.jar "$work/$name"/libs/*.jar; do
    [ -e "$jar" ] && (cd "$target/classes" && unzip -qo "$jar" -x 'META-INF/*' 2>/dev/null || true)
  done
  touch "$work/$name.done"
done

# the AARs' R classes
python3 "$root/build/aar_r.py" "$work" "$target/generated-sources/aar-r"

# the native signer's stand-in, for this machine's arch
if [ -d "$root/stubs/native" ]; then
  mkdir -p "$target/native"
  jinc=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")/include
  gcc -shared -fPIC -O2 -I"$jinc" -I"$jinc/linux" -o "$target/native/libairisgcore.so" "$root"/stubs/native/*.c
fi

# Android resources
if [ -f "$root/src/main/AndroidManifest.xml" ]; then
  # the assets, with the stand-in server's port of this build
  rm -rf "$target/assets" && cp -r "$root/src/main/assets" "$target/assets"
  sed -i "s|127.0.0.1:18731|127.0.0.1:$port|g" "$target/assets/SDKConfigSettings.json"
  assets=(-A "$target/assets")
  aapt package -f -m --auto-add-overlay --extra-packages com.sollatro.common \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
  cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_custom_package=com.tech.sdk
PROPS
fi
