#!/bin/bash
# Builds the app and runs its tests under Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
npm ci
rm -rf target && mkdir -p target/aar target/gen
java -jar /usr/share/java/ivy.jar -ivy ivy.xml -cachepath target/cp.txt -warn
cap=node_modules/@capacitor/android/capacitor/src/main
cp=target/classes; res=; pkgs=com.getcapacitor.android
for f in $(tr : ' ' < target/cp.txt); do
  case $f in
    *android-all-*) cp=$cp:$f; all=$f ;;
    *.aar)
      d=target/aar/$(basename $f .aar)
      unzip -qo $f -d $d
      cp=$cp:$d/classes.jar
      pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
      [ -d $d/res ] || continue
      find $d/res -name values.xml -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res="$res -S $d/res" ;;
    *) cp=$cp:$f ;;
  esac
done
aapt package -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $cap/res $res \
  -A src/main/assets -A $cap/assets -I $all -F target/app.apk -J target/gen --extra-packages $pkgs
javac -d target/classes -cp $cp $(find src/main/java $cap/java target/gen -name '*.java' ! -path '*gen/app/*')
javac -d target/test-classes -cp $cp $(find src/test/java -name '*.java')
java -cp target/test-classes:src/test/resources:$cp org.junit.runner.JUnitCore app.lingers.android.MainActivityTest
