#!/usr/bin/env bash
# Unpacks the AARs onto the class path and makes R.java and the resources package with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r

res_args=() asset_args=() pkgs=()
for a in $T/aars/*.aar; do
	n=$(basename "$a" .aar)
	d=$T/aar/$n
	if [ ! -d "$d" ]; then
		mkdir -p "$d" && unzip -q -o "$a" -d "$d"
		# Test-only AARs (androidx.test) go on the test class path.
		out=$T/classes; case "$n" in androidx.test*) out=$T/test-classes;; esac
		for j in "$d"/classes.jar "$d"/libs/*.jar; do
			[ -f "$j" ] && { unzip -q -o "$j" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]; }
		done
	fi
	if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
		res_args+=(-S "$d/res")
		pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
	fi
	# Assets an AAR reads through the app's AssetManager (pdfbox-android's glyph lists and fonts).
	if [ -d "$d/assets" ]; then
		asset_args+=(-A "$d/assets")
	fi
done

mkdir -p src/main/res src/main/assets
rm -rf $T/r-new && mkdir -p $T/r-new
# The side code of the eb program reads the app's resources through R classes of its own packages.
pkgs+=(com.valtato.digsignclient com.artifex.mupdf)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
	-M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
	-S src/main/res "${res_args[@]}" -A src/main/assets "${asset_args[@]}" \
	--extra-packages "$extra" -J $T/r-new -F $T/resources.ap_
# The eb program: the same resources under its own manifest.
aapt package -f --auto-add-overlay --no-version-vectors \
	-M src/eb/AndroidManifest.xml -I "$FRAMEWORK" \
	-S src/main/res "${res_args[@]}" -A src/main/assets "${asset_args[@]}" -F $T/resources-eb.ap_

# Copy R.java only when it changed, or every build recompiles everything.
(cd $T/r-new && find . -name R.java) | while read -r f; do
	if ! cmp -s "$T/r-new/$f" "$T/generated-sources/r/$f"; then
		mkdir -p "$(dirname "$T/generated-sources/r/$f")" && cp "$T/r-new/$f" "$T/generated-sources/r/$f"
	fi
done

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=com.lorvirel.app
PROPS
