#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml), after maven-dependency-plugin has listed the aars in
# target/aars.txt. Unpacks each aar, puts its classes into target/classes, compiles the app's and
# the aars' resources with Debian's aapt into target/resources.ap_ and R sources into
# target/generated-sources/r, and points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/generated-sources/r" "$target/classes/com/android/tools"

resdirs=(-S src/main/res)
packages=()
IFS=: read -r -a aars < "$target/aars.txt" || true  # the list has no final newline
for aar in "${aars[@]}"; do
    dir="$target/aars/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    # the first package="…" of the aar's manifest (constraintlayout's names it twice)
    packages+=("$(grep -o -m1 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    [ -d "$dir/res" ] || continue
    # aapt 10 knows nothing of API 30 and up, and rejects some aapt2-only syntax: rewrite it
    find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' \
        -exec rm -rf {} +
    find "$dir/res" -path '*/values*/*.xml' -exec perl -pi -e '
        s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
        s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;
        s/<id name=/<item type="id" name=/g;
        s/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/="\@id\//="\@+id\//g' {} +
    resdirs+=(-S "$dir/res")
done
rm -rf "$target/classes/META-INF"

extra=au.com.elnenix.trv.can.core
for p in "${packages[@]}"; do extra="$extra:$p"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${resdirs[@]}" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=au.com.elnenix.trv.can.app
PROPS
