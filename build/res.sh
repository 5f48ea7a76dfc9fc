#!/usr/bin/env bash
# Run by pom.xml in generate-sources: unpacks the support library's AARs (classes into
# target/classes, res folders for aapt), makes R and the resource apk with Debian's aapt, and
# gives Robolectric the apk and androidx.test:monitor's classes.
set -e
base=$1 out=$2 monitor=$3
shift 3
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/test-libs" "$out/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
pkgs=()
for aar in "$@"; do
    dir=$out/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/*'
    done
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.apk" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
unzip -q -o -j "$monitor" classes.jar -d "$out/test-libs" && mv "$out/test-libs/classes.jar" "$out/test-libs/monitor.jar"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$out/resources.apk" \
    "$base/src/main/AndroidManifest.xml" > "$out/test-classes/com/android/tools/test_config.properties"
