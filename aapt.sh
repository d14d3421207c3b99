# Build step run by Maven: puts each aar's classes in target/classes and builds the resources with aapt.
set -e
cd target
mkdir -p classes r
res=(-S ../src/main/res) pkgs=
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml):
done
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package androidx.appcompat --extra-packages ${pkgs%:} -m -J r -F app.apk
javac -d classes $(find r -name R.java)
