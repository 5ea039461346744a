#!/usr/bin/env bash
# Builds R and the resource package with Debian's aapt, unpacks the AARs' classes and writes
# Robolectric's test_config.properties. Run by Maven in generate-sources.
set -euo pipefail
framework=$1
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
mkdir -p "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -A "$base/src/main/assets" -I "$framework" -F "$target/resources.ap_" \
  --extra-packages com.aldebex.soldatro.fitboard.core
unzip -qo "$target/aar/multidex.aar" classes.jar -d "$target/aar/multidex"
unzip -qo "$target/aar/multidex/classes.jar" -d "$target/classes" -x 'META-INF/*'
unzip -qo "$target/aar/monitor.aar" classes.jar -d "$target/aar/monitor"
unzip -qo "$target/aar/monitor/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
PROPS
