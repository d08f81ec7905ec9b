#!/usr/bin/env bash
# Unpacks each AAR in target/aar (copied there by maven-dependency-plugin) and puts its classes in target/classes.
# Links the app's resources with those of every AAR against Debian's framework-res.apk.
# Writes R.java for the app and for each library package (target/generated-sources/r), and target/resources.ap_,
# which Robolectric's binary resource mode reads (see src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes"
for file in "$target"/aar/*.aar; do
  dir=${file%.aar}
  if [ ! -d "$dir" ] || [ "$file" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    # aapt v1 reads neither <id> tags nor formats given again to framework attributes: write both its way
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} + 2>/dev/null || true
    # nor ids that a layout uses before the line that declares them: declare every such id in values
    if [ -d "$dir/res" ]; then
      mkdir -p "$dir/res/values"
      { echo '<resources>'
        { grep -rhoE '@\+id/[A-Za-z0-9_]+' "$dir/res" || true; } | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
        echo '</resources>'; } > "$dir/res/values/aapt-ids.xml"
    fi
    touch "$dir"
  fi
done
args=()
# R for two packages whose resources no linked library brings: the music controls' (two files of com.pelnotra
# import com.example.musicplayer.R) and Ogury's io.presage (SettingsUtil reads io.presage.R.string.app_name)
packages=(com.example.musicplayer io.presage)
for aar in "$target"/aar/*/; do
  [ -f "$aar/AndroidManifest.xml" ] || continue
  # the old support library is there for its classes only (Iconify calls them); its resources are androidx core's
  [ "$(basename "$aar")" = support-compat ] && continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
  [ -d "$aar/res" ] && args+=(-S "$aar/res")
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"
