#!/bin/bash
# Unpacks the AARs' classes onto the class path, links the app's and the AARs' resources with
# Debian's aapt into R classes and target/resources.ap_, and writes Robolectric's test config.
# It also makes the hosts file and certificate that point the code's fixed hosts at this machine.
set -e
out=target; mkdir -p $out/classes $out/generated-sources/r
res=(-S src/main/res); pkgs=()
for a in $out/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out/classes -x 'META-INF/*' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out/classes -x 'META-INF/*' 2>/dev/null || true; done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # aapt 1 knows <item type="id">, not <id>; nor a format on android: attrs; nor @id before @+id
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' {} +
    find "$d/res" -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
pkgs+=(com.jaldetor.mybase)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $extra \
  -J $out/generated-sources/r -F $out/resources.ap_
# the first commit holds the Manifest class that aapt writes for the permission the app declares
rm -f $out/generated-sources/r/com/jaldetor/cloudsealandroid/Manifest.java
mkdir -p $out/classes/com/android/tools
cat > $out/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.jaldetor.cloudsealandroid
P
# the hosts file maps them to the address given as $1 (the pom's stub.ip)
hosts="app.example api.example agent.example portal.example verify.example firmware.example electronicseal.example seal-service.example oss-cn-beijing.aliyuncs.com agentbucket.oss-cn-beijing.aliyuncs.com"
[ -f $out/stub.p12 ] || keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
  -ext SAN=$(printf 'dns:%s,' $hosts)ip:127.0.0.1 -keystore $out/stub.p12 -storetype PKCS12 \
  -storepass changeit -keypass changeit >/dev/null 2>&1
echo "${1:-127.0.0.1} $hosts" > $out/hosts
