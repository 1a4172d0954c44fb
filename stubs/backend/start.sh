#!/bin/sh
# Starts the stand-in backend (StubBackend.java) on https port 443 of this machine.
# Run from the project root. Makes target/stub-backend/ with:
#   server.p12       the server's key and self-signed certificate (made now by keytool)
#   truststore.jks   that certificate, for the app's JVM (password changeit):
#                    -Djavax.net.ssl.trustStore=target/stub-backend/truststore.jks -Djavax.net.ssl.trustStorePassword=changeit
#   hosts            "127.0.0.1 <every host name>", for -Djdk.net.hosts.file=target/stub-backend/hosts
#   memorialService.db (built with sqlite3 from stubs/backend/data/*.sql) and the zip the server serves
#   server.log, pid
# A second start first stops the running one.
set -e
STUB=stubs/backend
W=target/stub-backend
HOSTS="localhost www.company.example www.banner-host.example www.app-notice.example www.shop.example www.studio.example studio.example portal.example origins.example crests.example www2.push.example service-host.example shrine-temple.example surname-origin.example myoji-yurai.net family-site.example images-host.example memorial-images.example"

sh "$STUB/stop.sh"
mkdir -p "$W"

# The certificate is made once and kept, so JVMs already running keep trusting a restarted server.
if [ ! -f "$W/truststore.jks" ]; then
  SAN=""
  for h in $HOSTS; do SAN="${SAN}dns:$h,"; done
  SAN="${SAN}ip:127.0.0.1"
  keytool -genkeypair -alias stub-backend -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=localhost, O=Stub Backend" -ext "SAN=$SAN" \
    -keystore "$W/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
  keytool -exportcert -alias stub-backend -keystore "$W/server.p12" -storetype PKCS12 -storepass changeit \
    -file "$W/server.cer" 2>/dev/null
  keytool -importcert -noprompt -alias stub-backend -file "$W/server.cer" \
    -keystore "$W/truststore.jks" -storetype JKS -storepass changeit 2>/dev/null
fi

echo "127.0.0.1 $HOSTS" > "$W/hosts"

rm -f "$W/memorialService.db"
sqlite3 "$W/memorialService.db" < "$STUB/data/schema.sql"
sqlite3 "$W/memorialService.db" < "$STUB/data/data.sql"

nohup java "$STUB/StubBackend.java" "$STUB/data" "$W" > "$W/server.log" 2>&1 &
echo $! > "$W/pid"

i=0
while [ $i -lt 60 ]; do
  if command -v curl >/dev/null 2>&1; then
    if curl -sk --max-time 2 --resolve localhost:443:127.0.0.1 https://localhost/mapp/latestDbJSON.htm | grep -q dbId; then
      echo "stub backend up (pid $(cat "$W/pid"))"
      exit 0
    fi
  elif printf 'GET /mapp/latestDbJSON.htm HTTP/1.0\r\nHost: localhost\r\n\r\n' \
      | openssl s_client -quiet -connect 127.0.0.1:443 -servername localhost 2>/dev/null | grep -q dbId; then
    echo "stub backend up (pid $(cat "$W/pid"))"
    exit 0
  fi
  if ! kill -0 "$(cat "$W/pid")" 2>/dev/null; then
    echo "stub backend exited; see $W/server.log" >&2
    exit 1
  fi
  sleep 1
  i=$((i + 1))
done
echo "stub backend did not answer within 60 s; see $W/server.log" >&2
exit 1
