#!/usr/bin/env bash
# Run by Maven in generate-sources: puts each AAR's classes.jar on the class path, merges src/main/res with the
# AARs' resources, runs Debian's aapt to make R and target/resources.ap_, and points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/merged-res $t/generated-sources/r
mkdir -p $t/classes $t/test-classes/com/android/tools $t/merged-res $t/generated-sources/r
cp -r src/main/res/. $t/merged-res/
packages=app.resources:resources
for aar in $t/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dest=$t/test-classes
  [ -f "$t/aars/main/$name.aar" ] && dest=$t/classes
  unzip -qo "$aar" classes.jar -d $t/aar-tmp 2>/dev/null && unzip -qo $t/aar-tmp/classes.jar -d $dest -x "META-INF/*" 2>/dev/null && rm $t/aar-tmp/classes.jar
  [ "$dest" = $t/classes ] || continue
  unzip -qo "$aar" 'res/*' AndroidManifest.xml -d $t/aar-tmp/$name 2>/dev/null || true
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar-tmp/$name/AndroidManifest.xml | head -1)
  [ -d $t/aar-tmp/$name/res ] || continue
  for dir in $t/aar-tmp/$name/res/*; do
    d=$(basename "$dir"); mkdir -p $t/merged-res/$d
    for f in "$dir"/*; do
      if [[ $d == values* ]]; then
        sed 's/<id name=/<item type="id" name=/g' "$f" > $t/merged-res/$d/$name-$(basename "$f")
      else
        cp "$f" $t/merged-res/$d/
      fi
    done
  done
done
aapt package -f -m -M src/main/AndroidManifest.xml -S $t/merged-res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$packages" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=countdown.events
PROPS
