#!/usr/bin/env bash
# Unpacks the AndroidX/Material AARs that Maven copied to target/aars: their classes go to target/classes, their
# resources (with the rewrites Debian's aapt v1 needs) join src/main/res in one aapt run, which writes R and the
# resource package that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Nothing to do while the resource package is newer than every input.
if [ -f $T/resources.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml $T/aars build -newer $T/resources.ap_ | head -1)" ]; then
    exit 0
fi
rm -rf $T/aar $T/generated-sources/aapt
mkdir -p $T/aar $T/classes $T/generated-sources/aapt
res_dirs=()
packages=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"( */)?>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res_dirs+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -J $T/generated-sources/aapt -F $T/resources.ap_ -S src/main/res "${res_dirs[@]}"
R=$T/generated-sources/aapt/info/syviren/aloud/R.java
sed -i 's/public static final class/public static class/' $R
inner=$(sed -n 's/^ *public static class \([a-z_]*\) {/\1/p' $R)
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$pkg" = info.syviren.aloud ] && continue
    out=$T/generated-sources/aapt/${pkg//.//}/R.java
    mkdir -p "$(dirname "$out")"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for c in $inner; do echo "    public static class $c extends info.syviren.aloud.R.$c {}"; done
        echo "}"
    } > "$out"
done
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=info.syviren.aloud
PROPS
