#!/bin/bash
# Packs the app's resources with those of its AARs (Debian's aapt v1): R classes for the app and
# for each AAR's package, the resource APK and the test config that Robolectric reads.
set -e
base=$1; target=$2; framework=$3
# Each AAR is unpacked once; its classes.jar and libs/*.jar go into the class output.
mkdir -p "$target/classes"
for file in "$target"/aar-files/*.aar; do
    dir="$target/aars/$(basename "$file" .aar)"
    if [ ! -d "$dir" ]; then
        python3 -m zipfile -e "$file" "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && python3 -m zipfile -e "$jar" "$target/classes"
        done
    fi
done
args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*/; do
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        args+=(-S "$aar/res")
    fi
    if [ -f "$aar/R.txt" ] && [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p "$target/generated-sources/r" "$target/classes/com/android/tools"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
    --extra-packages "$extra" -I "$framework" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.valnebex.hubbell
PROPS
