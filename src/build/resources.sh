#!/usr/bin/env bash
# Build step (generate-sources): AAR classes onto the class path, then Debian's aapt2 links
# src/main/res with the AARs' resources into the R classes and a resource package for Robolectric.
# Ids used through the first commit's R.java files keep their values (--stable-ids, made here).
set -euo pipefail
out=$1
here=$(cd "$(dirname "$0")/../.." && pwd)
cd "$here"
rm -rf "$out/aarjars" "$out/aarres" "$out/flat" "$out/r"
mkdir -p "$out/aarjars" "$out/aarres" "$out/flat" "$out/r" "$out/classes" "$out/test-classes/com/android/tools"
res_args=() pkgs=()
for a in "$out"/aar/*.aar; do
  n=$(basename "$a" .aar)
  unzip -qo -p "$a" classes.jar > "$out/aarjars/$n.jar"
  unzip -qo "$out/aarjars/$n.jar" -d "$out/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  pkgs+=("$(unzip -p "$a" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)")
  if [ "$(unzip -Z1 "$a" | grep -c '^res/.')" -gt 0 ]; then
    unzip -qo "$a" 'res/*' -d "$out/aarres/$n"
    aapt2 compile --dir "$out/aarres/$n/res" -o "$out/flat/$n.zip"
    res_args+=(-R "$out/flat/$n.zip")
  fi
done
# R classes the code uses that the first commit does not hold
pkgs+=($(grep -v '^#' src/build/r-packages.txt || true))
python3 src/build/stable_ids.py src/main/java src/main/res > "$out/stable-ids.txt"
aapt2 compile --dir src/main/res -o "$out/flat/app.zip"
aapt2 link --auto-add-overlay --no-version-vectors --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk --stable-ids "$out/stable-ids.txt" \
  "${res_args[@]}" -R "$out/flat/app.zip" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  --java "$out/r" -o "$out/resources.ap_"
cp -r "$out/r/." "$out/src/"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$out/resources.ap_
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_custom_package=ly.img.android
android_merged_assets=$here/src/main/assets
P
