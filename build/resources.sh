#!/usr/bin/env bash
# Build step (run by Maven's generate-sources phase, or by hand from the project root):
# unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the
# class path, makes the database asset from src/main/sql/schema.sql, runs Debian's aapt to write
# R.java and the resource APK, and tells Robolectric where they are.
set -euo pipefail
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/assets

res_dirs=() packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    dest=$T/classes
    case $name in androidx.test.*) dest=$T/test-classes ;; esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest"
  fi
  case $name in androidx.test.*) continue ;; esac
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res")
done

# assets: the project's own, plus the database made from the checked-in SQL script
cp -r src/main/assets/. $T/assets/
python3 - <<'PY'
import sqlite3, os, re
props = open("src/main/assets/product.properties", encoding="utf-8").read()
db = bytes.fromhex(re.search(r"^DBName=(\w+)", props, re.M).group(1)).decode()
path = "target/assets/%s.db" % db
if os.path.exists(path):
    os.remove(path)
con = sqlite3.connect(path)
con.executescript(open("src/main/sql/schema.sql", encoding="utf-8").read())
con.commit()
con.close()
PY

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --min-sdk-version 19 --target-sdk-version 28 \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" -A $T/assets \
  -I "$FRAMEWORK_RES" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.sylarix.cs
PROPS
