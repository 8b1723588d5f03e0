#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the AARs' classes on the class path,
# links the app's and the AARs' resources with aapt into target/resources.ap_, writes the
# R classes and the Robolectric test config.
set -euo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
T="$BASE/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x" "$T/generated-sources/r"

# 1. classes.jar and libs/*.jar of each AAR: main AARs into classes, test-only into test-classes.
#    Their META-INF/*.kotlin_module files stay: kotlinc finds an AAR's top-level Kotlin functions
#    (e.g. Firebase.crashlytics) through them.
for aar in "$T"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dest="$T/test-classes"; [ -f "$T/aars/main/$name.aar" ] && dest="$T/classes"
  x="$T/aar-x/$name"
  if [ ! -f "$x/.done" ] || [ "$aar" -nt "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"
    (cd "$x" && unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true)
    touch "$x/.done"
  fi
  if [ ! -f "$dest/.aar-$name" ]; then
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$dest" && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true)
    done
    touch "$dest/.aar-$name"
  fi
done

# 2. aapt v1 over the app's res and a patched copy of each main AAR's res.
python3 "$BASE/tools/patch_aar_res.py" "$T"
args=()
pkgs=(com.zalraren.imbc_library)
for aar in "$T"/aars/main/*.aar; do
  name=$(basename "$aar" .aar)
  x="$T/aar-x/$name"
  [ -d "$x/res-patched" ] && [ -n "$(ls -A "$x/res-patched")" ] && args+=(-S "$x/res-patched")
  if [ -f "$x/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${args[@]}" \
  --custom-package com.zalraren.mini --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# 3. Fields that an AAR's R.txt names but aapt did not make (library code reads them).
python3 "$BASE/tools/fill_library_r.py" "$T"

# 4. Robolectric finds the app's manifest and resources through this file.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.zalraren.mini
EOF
