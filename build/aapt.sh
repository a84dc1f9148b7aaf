#!/usr/bin/env bash
# Runs in Maven's initialize phase, after the AARs are copied to target/aar: unpacks them, puts their classes
# on the class path (target/classes; the test-only ones in target/test-classpath), rewrites the AARs' res
# for Debian's aapt (build/aar_res.py), links them with src/main/res in one aapt run that writes R for the
# app and for every library package, and tells Robolectric where the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
t=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classpath/com/android/tools" "$t/generated-sources/r" "$t/aar-res"

# The packages whose R the app's files import; each gets the same ids.
packages=co.solvaza.library:co.solvaza.pictranslator.base_lib:co.solvaza.pictranslator.detect_object
packages=$packages:co.solvaza.pictranslator.features.detectobject:co.solvaza.pictranslator.directstore
packages=$packages:co.solvaza.pictranslator.history:co.solvaza.pictranslator.store
packages=$packages:co.solvaza.pictranslator.text_translate:co.solvaza.pictranslator.choose_language
packages=$packages:co.solvaza.pictranslator.setting

res_args=(-S "$top/src/main/res" -S "$top/stubs/res")
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  d=$t/aar/$name/
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  case $name in
    monitor-*|espresso-idling-resource-*) out=$t/test-classpath; linked=false ;;
    *) out=$t/classes; linked=true ;;
  esac
  if [ ! -f "$out/.aar-$name" ]; then
    for jar in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA'
    done
    touch "$out/.aar-$name"
  fi
  if $linked && [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then
    [ -d "$t/aar-res/$name" ] || python3 "$top/build/aar_res.py" "$d"res "$t/aar-res/$name"
    res_args+=(-S "$t/aar-res/$name")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n 1)
    [ -n "$pkg" ] && packages=$packages:$pkg
  fi
done

rm -rf "$t/generated-sources/r"/*
aapt package -f -m --auto-add-overlay \
  -M "$top/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
  -J "$t/generated-sources/r" --extra-packages "$packages" -F "$t/resources.ap_"

cat > "$t/test-classpath/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=co.solvaza.pictranslator
PROPS
