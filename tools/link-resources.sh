#!/usr/bin/env bash
# Build step run by Maven: unpacks the AARs that Maven copied to target/dependency, puts their
# classes into target/classes, and makes R and the resource table (target/app.ap_) with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
rm -rf target/aar target/gen
mkdir -p target/aar target/gen target/classes/com/android/tools
res=(-S src/main/res)
packages=()
for aar in target/dependency/*.aar; do
  dir=$root/target/aar/$(basename "$aar" .aar)
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$root/$aar")
  for lib in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$lib" ] && (cd target/classes && jar xf "$lib")
  done
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf target/classes/META-INF
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J target/gen -M src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_
echo "android_resource_apk=target/app.ap_" > target/classes/com/android/tools/test_config.properties
