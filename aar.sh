#!/bin/bash
# Unpacks the AARs among the dependency files in $1 (':'-separated) into target/classes, links
# all resources with Debian's aapt, compiles the R classes and writes Robolectric's config.
set -e
T=$PWD/target
rm -rf "$T/aar" "$T/gen" && mkdir -p "$T/aar" "$T/gen" "$T/classes" "$T/test-classes/com/android/tools"
res=(-S src/main/res) pkgs=()
IFS=:
for f in $1; do
  [[ $f == *.aar ]] || continue
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  [ -d "$d/res" ] || continue
  # aapt v1 can't read these forms: id items, formats on android: attrs in styleables, forward @id/.
  find "$d/res" -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
  res+=(-S "$d/res")
done
unset IFS
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/app.apk" -m -J "$T/gen" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d "$T/classes" $(find "$T/gen" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=cn.talberen.api\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/app.apk" > "$T/test-classes/com/android/tools/test_config.properties"
