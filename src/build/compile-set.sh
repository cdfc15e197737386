#!/usr/bin/env bash
# Works out the compile set: compiles every source with javac-all.sh, leaves out each file with an
# error and repeats until the rest compiles, then writes the first-commit files left out into the
# COMPILE-SET block of pom.xml (maven-compiler-plugin <excludes>). Run after `mvn generate-sources`
# and `mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt`. Prints new files that fail;
# with ALL=1 it leaves those out too (for a trial build of work in progress).
set -uo pipefail
cd "$(dirname "$0")/../.."
: > target/left-out.txt
for i in $(seq 1 30); do
  bash src/build/javac-all.sh target/left-out.txt
  grep ': error:' target/javac-all.log | cut -d: -f1 | sort -u > target/failing.txt
  [ -s target/failing.txt ] || break
  sort -u target/left-out.txt target/failing.txt -o target/left-out.txt
done
first=$(git rev-list --max-parents=0 HEAD | tail -1)
git ls-tree -r --name-only "$first" | grep '\.java$' | sort > target/first-files.txt
if [ -n "${ALL:-}" ]; then cp target/left-out.txt target/excluded.txt; else comm -12 target/left-out.txt target/first-files.txt > target/excluded.txt; fi
sed -i -E 's#^(src/main/java|stubs/java)/##' target/excluded.txt
echo "compile-set: $(wc -l < target/excluded.txt) first-commit files left out"
comm -23 target/left-out.txt target/first-files.txt | sed 's/^/compile-set: NEW FILE FAILS: /'
python3 - <<'PY'
import re
pom = open('pom.xml').read()
items = ''.join('            <exclude>%s</exclude>\n' % l.strip() for l in open('target/excluded.txt') if l.strip())
pom = re.sub(r'(<!-- COMPILE-SET:[^\n]*\n)(.*?)(\s*<!-- END COMPILE-SET -->)', lambda m: m.group(1) + items.rstrip('\n') + m.group(3), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
PY
