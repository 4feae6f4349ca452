#!/usr/bin/env bash
# Baut, was Gradle sonst baut: AAR-Klassen auf die Klassenpfade, Ressourcen, Assets und die
# Datenbank mit Debians aapt in eine Ressourcen-APK, R-Klassen der AARs, Robolectrics Konfiguration.
set -euo pipefail
t=target
rm -rf $t/aars $t/aar-test-classes $t/assets $t/generated-sources/r
mkdir -p $t/aars $t/classes $t/aar-test-classes $t/assets $t/generated-sources/r $t/test-config/com/android/tools

res=() pakete=()
auspacken() { # $1 AAR, $2 Zielordner der Klassen
  local d=$t/aars/$(basename "$1" .aar)
  [ -d "$d" ] && return 1
  unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$2"; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pakete+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  return 0
}
IFS=: read -ra aars < $t/aar-runtime.txt || true
for a in "${aars[@]}"; do auspacken "$a" $t/classes || true; done
cp -r src/main/assets/. $t/assets/
sqlite3 $t/assets/durchforstung.sqlite < src/main/sql/durchforstung.sql

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -A $t/assets --extra-packages "$(IFS=:; echo "${pakete[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_
rm -rf $t/generated-sources/r/dorsavan

# AARs nur der Tests (androidx.test:monitor): ihre Klassen holt surefire dazu
IFS=: read -ra aars < $t/aar-test.txt || true
for a in "${aars[@]}"; do auspacken "$a" $t/aar-test-classes || true; done

cat > $t/test-config/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=dorsavan.durchforstung
END
