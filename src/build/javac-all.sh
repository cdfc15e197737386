#!/usr/bin/env bash
# Compiles every source (src/main/java, stubs/java, generated R) in one javac run, no -sourcepath,
# and writes all errors to target/javac-all.log (for working out the compile set; see compile-set.sh).
# Needs a prior `mvn generate-sources` and `mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt`.
# Optional: $1 a file listing sources to leave out (one path a line, relative to the project).
set -uo pipefail
mkdir -p target
cd "$(dirname "$0")/../.."
find src/main/java stubs/java target/generated-sources/r -name '*.java' 2>/dev/null \
  | grep -v '^src/main/java/androidx/cardview/R.java$' | sort > target/all-sources.txt
if [ -n "${1:-}" ]; then grep -vxFf "$1" target/all-sources.txt > target/try-sources.txt; else cp target/all-sources.txt target/try-sources.txt; fi
rm -rf target/javac-all && mkdir -p target/javac-all
javac -nowarn -encoding UTF-8 -proc:none -Xmaxerrs 100000 -d target/javac-all \
  -cp "target/classes:$(cat target/cp.txt)" @target/try-sources.txt > target/javac-all.log 2>&1
echo "javac-all: $(grep -c ': error:' target/javac-all.log) errors in $(grep ': error:' target/javac-all.log | cut -d: -f1 | sort -u | wc -l) files (target/javac-all.log)"
