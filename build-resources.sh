#!/usr/bin/env bash
# Called by the pom: compiles src/main/res with the AARs' res into target/resources.apk for
# Robolectric, unpacks the AARs' classes into target/classes and compiles their R classes there.
set -euo pipefail
t=target
rm -rf $t/aar $t/r
mkdir -p $t/aar $t/classes $t/r $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $t/aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $t/classes
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    if [ -d "$d/res" ]; then
        # aapt v1 rejects <id name="..."/>; <item type="id"> says the same.
        find "$d/res" -path '*values*' -name '*.xml' \
            -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
        res+=(-S "$d/res")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]:1}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.apk -J $t/r \
    --custom-package "${pkgs[0]}" --extra-packages "$extra"
javac -nowarn -d $t/classes $(find $t/r -name R.java)
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.belrolio.creditapp
END
