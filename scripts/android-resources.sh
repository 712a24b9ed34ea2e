#!/usr/bin/env bash
# Puts the AAR libraries' classes on the class path and compiles the Android resources with
# Debian's aapt, for the Maven build (pom.xml runs it). Argument: the build directory.
set -euo pipefail
shopt -s nullglob
out=$(readlink -f "$1"); root=$(cd "$(dirname "$0")/.." && pwd)
classes="$out/classes"; work="$out/aar"; mkdir -p "$classes" "$work"
stamp="$work/.extracted"; aars=$(ls "$out/aars")
if [ "$(cat "$stamp" 2>/dev/null)" != "$aars" ]; then
  rm -rf "$work"/*; packages=()
  for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar); dir="$work/$name"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' 'META-INF/*' 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 'module-info.class'
    done
    [ -d "$dir/META-INF" ] && cp -r "$dir/META-INF" "$classes/"
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    # aapt v1 reads neither the aapt2 <id name=".."/> shorthand nor attributes framework-res lacks.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/android:lStar/d' {} +
    fi
  done
  printf '%s\n' "${packages[@]}" | sort -u | paste -sd: > "$work/packages.txt"
  echo "$aars" > "$stamp"
fi
rdir="$out/generated-sources/r"; rm -rf "$rdir"; mkdir -p "$rdir"
resargs=(-S "$root/src/main/res")
for d in "$work"/*/res; do [ -d "$d" ] && resargs+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --non-constant-id -M "$root/src/main/AndroidManifest.xml" "${resargs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_" \
  --custom-package com.galbelix.personel -J "$rdir" --extra-packages "$(cat "$work/packages.txt")"
# The checked-in R.java stays the one compiled for the app's own package.
rm -f "$rdir/com/galbelix/personel/R.java"
cfg="$out/test-classes/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.galbelix.personel
PROPS
