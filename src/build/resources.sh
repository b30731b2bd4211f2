#!/usr/bin/env bash
# Build step (generate-sources): AAR classes onto the class path, then Debian's aapt links
# src/main/res with the AARs' resources into the R classes and a resource package for Robolectric.
# Ids used through the first commit's R.java files keep their values (res/values/public.xml, made here).
set -euo pipefail
out=$1
here=$(cd "$(dirname "$0")/../.." && pwd)
cd "$here"
rm -rf "$out/aarjars" "$out/aarres" "$out/res-public" "$out/r"
mkdir -p "$out/aarjars" "$out/aarres" "$out/res-public/values" "$out/r" "$out/classes" "$out/test-classes/com/android/tools"
res_args=() pkgs=()
for a in "$out"/aar/*.aar; do
  n=$(basename "$a" .aar)
  unzip -qo -p "$a" classes.jar > "$out/aarjars/$n.jar"
  unzip -qo "$out/aarjars/$n.jar" -d "$out/classes" -x 'META-INF/*' 2>/dev/null || true
  pkgs+=("$(unzip -p "$a" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)")
  if [ "$(unzip -Z1 "$a" | grep -c '^res/.')" -gt 0 ]; then
    unzip -qo "$a" 'res/*' -d "$out/aarres/$n"
    # aapt2's <id name=".."/> is <item type="id" name=".."/> for aapt
    find "$out/aarres/$n/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$out/aarres/$n/res")
  fi
done
# R classes the code uses that the first commit does not hold
pkgs+=($(grep -v '^#' src/build/r-packages.txt || true))
python3 src/build/public_xml.py src/main/java src/main/res > "$out/res-public/values/public.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$out/res-public" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$out/r" -F "$out/resources.ap_"
cp -r "$out/r/." "$out/src/"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$out/resources.ap_
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_custom_package=ly.img.android
P
