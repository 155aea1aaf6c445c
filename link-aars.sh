#!/bin/bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks each AAR
# listed in target/aars.txt: its classes go into target/classes, and one aapt call links the
# app's resources and assets with the AARs' into target/resources.apk (read by Robolectric) and
# the R classes into target/generated-sources/r.
set -e
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/r
mkdir -p aar generated-sources/r classes
res=() packages=()
for file in $(tr ':' ' ' < aars.txt); do
	dir=aar/$(basename "$file" .aar)
	unzip -qo "$file" -d "$dir"
	unzip -qo "$dir/classes.jar" -d classes
	if [ -d "$dir/res" ]; then
		res+=(-S "$dir/res")
		packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
	fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
	-A ../src/main/assets --extra-packages "$(IFS=:; echo "${packages[*]}")" \
	-J generated-sources/r -F resources.apk
