#!/bin/bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path: this unpacks the AARs that it
# copied into target/aar (classes to target/classes, test-only ones to target/test-classes), then has
# Debian's aapt make R for the app and each library, and the resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")/target"
rm -rf aar/x generated-sources/r
mkdir -p aar/x classes test-classes/com/android/tools generated-sources/r
res=() pkgs=()
for aar in aar/all/*.aar; do
  name=$(basename "$aar" .aar) dir=aar/x/$(basename "$aar" .aar) out=test-classes
  [ -f "aar/main/$name.aar" ] && out=classes
  unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$out"
  if [ $out = classes ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    # aapt wants <item type="id"> where newer AARs write <id>.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$(cd ..; pwd)/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=ac.com.fantainnovative
END
