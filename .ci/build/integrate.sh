#!/usr/bin/env bash
# Recomputes the build set (pom excludes), the layer's windows, the README's list of left-out files and the
# manifest/service entries for Installer and MyLifecycleManager. Run from the repository root, beside ../shared.
set -e
DIR=$(cd "$(dirname "$0")" && pwd)
cd "${1:-.}"
python3 "$DIR/buildset.py" --write 2>&1 | tail -3
python3 "$DIR/layer_windows.py"
python3 "$DIR/readme_excl.py"
B=/tmp/buildset/built.txt
M=src/main/nbm/manifest.mf
if grep -q 'org/renvimex/myscadaproject/Installer.java' $B; then
  grep -q OpenIDE-Module-Install $M || echo 'OpenIDE-Module-Install: org/renvimex/myscadaproject/Installer.class' >> $M
else
  sed -i '/OpenIDE-Module-Install/d' $M
fi
SVC=001_org/src/main/resources/META-INF/services/org.openide.LifecycleManager
if grep -q 'org/renvimex/nbservices/MyLifecycleManager.java' $B; then
  mkdir -p $(dirname $SVC); printf 'org.renvimex.nbservices.MyLifecycleManager\n#position=1\n' > $SVC
else
  rm -f $SVC
fi

