#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies put the AARs in
# target/aar: puts each AAR's classes in target/classes, and compiles the app's and the AARs' resources
# with aapt into R.java for the app and each library package (target/r) and the resource apk (target/app.apk).
set -e
cd target
rm -rf r && mkdir r
S= P=
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf $d
  unzip -qo $a -d $d
  rm $a
  unzip -qo $d/classes.jar -d classes
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
    # aapt 1 rejects a format on an android: attribute in a declare-styleable (constraintlayout 2)
    find $d/res -name '*.xml' -exec sed -i -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' {} +
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages $P -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $S -J r -F app.apk
