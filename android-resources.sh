#!/bin/bash
# Run by Maven in target/: unpacks the AARs' classes onto the class paths, then Debian's aapt
# compiles the app's resources with the libraries' and writes R for the app and each library,
# and the resource package that Robolectric reads.
# Arguments: the project folder, the framework-res.apk to link against.
set -e
base=$1
mkdir -p classes test-classes/com/android/tools generated-sources/r
res=''
pkgs='com.gowtham.library'
for a in aar/*.aar aar-test/*.aar; do
	d=unpacked/$(basename $a .aar)
	rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
	out=classes
	case $a in aar-test/*) out=test-classes;; esac
	for j in $d/classes.jar $d/libs/*.jar; do
		if [ -f $j ]; then unzip -qo $j -d $out -x 'META-INF/*'; fi
	done
	if [ $out = classes ] && [ -d $d/res ]; then
		res="$res -S $d/res"
		pkgs="$pkgs:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)"
	fi
done
aapt package -f -m --auto-add-overlay -M $base/src/main/AndroidManifest.xml -I $2 -S $base/src/main/res $res \
	-A $base/src/main/assets -J generated-sources/r -F resources.ap_ --extra-packages $pkgs
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.draritro.videosplitter\n' \
	$PWD/resources.ap_ $base/src/main/AndroidManifest.xml $base/src/main/assets > test-classes/com/android/tools/test_config.properties
