#!/usr/bin/env bash
# Builds the game, starts the high-score server stand-in on port 8099 and opens the game in
# MicroEmulator's window with a 128 x 128 screen. The server stops when the window closes.
set -e
cd "$(dirname "$0")"
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" scoreserver.ScoreServer 8099 &
SERVER=$!
trap 'kill $SERVER' EXIT
java -cp "$CP" org.microemu.app.Main --resizableDevice 128 128 --propertiesjad game.jad Game
