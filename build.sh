#!/bin/sh
set -e
which aapt || (apt-get update && apt-get install -y aapt)
npm ci
C=$PWD/node_modules/@capacitor/android/capacitor/src/main
mkdir -p build/gen build/res/values build/classes/com/android/tools
cd build
echo androidx.appcompat:appcompat:1.4.2:aar androidx.coordinatorlayout:coordinatorlayout:1.2.0:aar androidx.webkit:webkit:1.12.1:aar org.apache.cordova:framework:10.1.1:aar org.robolectric:robolectric:4.18.1:jar org.robolectric:android-all:14-robolectric-10818077:jar junit:junit:4.13.2:jar | awk -F: -vRS=' ' 'BEGIN{print "<project><modelVersion>4.0.0</modelVersion><groupId>com.jallatra</groupId><artifactId>masoandro</artifactId><version>1.0</version><dependencies>"}{printf "<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>",$1,$2,$3,$4}END{print "</dependencies></project>"}' >pom.xml
mvn -q dependency:copy-dependencies -DoutputDirectory=lib
for a in lib/*.aar; do
    n=${a%.aar}
    unzip -qo $a -d $n
    mv $n/classes.jar $n.jar
    P=$P$(grep -o 'package="[^"]*' $n/AndroidManifest.xml | cut -c10-):
done
sed -i 's/<id /<item type="id" /' lib/*/res/*/*.xml
awk 'BEGIN{print "<resources>"}/class/{t=$5}/int/{sub(";","",$6);if(t=="style")gsub("_",".",$4);print "<public type=\""t"\" name=\""$4"\" id=\""$6"\"/>"}END{print "</resources>"}' ../src/main/java/com/jallatra/masoandro/R.java >res/values/public.xml
aapt package -f -m --auto-add-overlay --custom-package com.getcapacitor.android --extra-packages $P -M ../src/main/AndroidManifest.xml -A ../src/main/assets -A $C/assets -I lib/android-all-*.jar -S ../src/main/res -S res -S $C/res $(ls -d lib/*/res | sed "s/^/-S /") -J gen -F app.apk
javac -d classes -cp "lib/*" $(find ../src $C/java gen -name *.java)
echo android_resource_apk=app.apk >classes/com/android/tools/test_config.properties
java -cp "classes:lib/*" org.junit.runner.JUnitCore com.jallatra.masoandro.MainActivityTest
