#!/bin/bash
# Run by the build (pom.xml) after dependency:copy-dependencies: unpacks the AARs of target/aar
# and target/aar-test, puts their classes in target/aar-classes and target/aar-test-classes, and
# runs Debian's aapt over the app's and the AARs' resources. It writes R.java for the app and each
# AAR package, target/resources.apk, and the test_config.properties that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
for kind in aar aar-test; do
    rm -rf $T/$kind-x $T/$kind-classes
    mkdir -p $T/$kind-classes
    for aar in $T/$kind/*.aar; do
        dir=$T/$kind-x/$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $T/$kind-classes
        done
    done
done

res=()
packages=com.calculator.mathcalculator.advanced.base
for dir in $T/aar-x/*; do
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
    packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
done
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A src/main/assets \
    --custom-package com.calculator.mathcalculator.advanced.pro --extra-packages $packages \
    -J $T/generated-sources/r -F $T/resources.apk

config=$T/test-config/com/android/tools
mkdir -p $config
cat > $config/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.calculator.mathcalculator.advanced.pro
END
