#!/usr/bin/env bash
# The part of an Android build that Maven lacks: puts the classes of the AARs on the class paths
# and makes R (for the app and every library package) and the resource package that Robolectric
# loads, with Debian's aapt from src/main/res and the AARs' res.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aars" "$T/res-stage" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/res-stage" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/assets"

# unpack AAR DEST: the AAR's classes (and libs/*.jar) into DEST; prints the unpacked folder
unpack() {
  local dir="$T/aars/$(basename "$1" .aar)"
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  echo "$dir"
}

res_args=()
packages=()
IFS=':' read -r -a aars < "$T/aars.txt" || true
for aar in "${aars[@]}"; do
  dir=$(unpack "$aar" "$T/classes")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  packages+=("$package")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    stage="$T/res-stage/$(basename "$dir")"
    cp -r "$dir/res" "$stage"
    # aapt (v1) reads neither <id name=".."/> nor format= on re-declared android: attributes
    find "$stage" -name '*.xml' -path '*/values*' -exec sed -i \
      -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' {} +
    res_args+=(-S "$stage")
  fi
done

# Test-only AARs (androidx.test:monitor) go onto the test class path alone.
IFS=':' read -r -a test_aars < "$T/test-aars.txt" || true
for aar in "${test_aars[@]}"; do
  case ":${aars[*]}:" in *"$aar"*) ;; *) unpack "$aar" "$T/test-classes" > /dev/null ;; esac
done

# The app's resources: aapt has no navigation type, so the graph goes to xml/ (NavHostFragment
# reads it through Resources.getXml()).
app="$T/res-stage/app"
cp -r src/main/res "$app"
mv "$app/navigation" "$app/xml"
find "$app" -name '*.xml' -exec sed -i 's/@navigation\//@xml\//g' {} +

# Every @id/ used before its @+id/ is declared once up front.
mkdir -p "$T/res-stage/ids/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@id/[A-Za-z0-9_]+' "$T/res-stage" | sort -u | sed 's/@id\/\(.*\)/<item type="id" name="\1"\/>/'
  echo '</resources>'
} > "$T/res-stage/ids/values/ids.xml"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S "$app" "${res_args[@]}" -S "$T/res-stage/ids" \
  -I "$FRAMEWORK" --min-sdk-version 26 --target-sdk-version 30 \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.quanotec.axshield
PROPS
