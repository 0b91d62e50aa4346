#!/usr/bin/env bash
# Build step (called by pom.xml): puts the unpacked AARs' classes on the classpath, fixes their res
# for Debian's aapt (v1), and generates R and the resource apk that Robolectric reads.
set -euo pipefail
T=target
mkdir -p $T/aars $T/classes $T/test-libs $T/generated-sources/r
for a in $T/aar-files/*.aar; do
  n=$(basename "$a" .aar)
  [ -d $T/aars/$n ] || unzip -qo "$a" -d $T/aars/$n
done
for d in $T/aars/*/; do
  n=$(basename "$d")
  case "$n" in monitor|espresso-idling-resource) dest=$T/test-libs;; *) dest=$T/classes;; esac
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  true
done
res=$(ls -d $T/aars/*/res 2>/dev/null | while read -r r; do [ -n "$(ls -A "$r")" ] && echo "$r"; done)
for r in $res; do
  find "$r" -name '*.xml' -path '*/values*' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$r" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
done
pkgs=$(for r in $res; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$(dirname "$r")/AndroidManifest.xml" | head -1; done | sort -u | paste -sd:)
args=()
for r in $res; do args+=(-S "$r"); done
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}" \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$pkgs"
