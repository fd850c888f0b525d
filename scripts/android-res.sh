#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources).
# Maven puts no AAR on a class path, so each AAR that copy-dependencies left in target/aars is
# unpacked here: its classes.jar into the compile output (test-only AARs into the test output),
# its res/ folder and its manifest's package kept for aapt. aapt then makes R for the app and the
# AARs' packages, and the resource table (.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar

res_args=()
packages=()
for aar in $T/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
        out=$T/test-classes
        [ -f "$T/aars/main/$name.aar" ] && out=$T/classes
        [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -x 'META-INF/*' -d "$out"
    fi
    [ -f "$T/aars/main/$name.aar" ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A src/main/assets -I $FRAMEWORK -J $T/generated-sources/r -F $T/garage.ap_ --extra-packages "$extra"

root=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/$T/garage.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.syrorio.garage
PROPS
