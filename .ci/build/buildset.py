#!/usr/bin/env python3
"""Computes which java files compile together (javac, dropping failing files until the rest compiles);
with --write it puts the left-out files into pom.xml's <excludes> and <testExcludes>.
usage: buildset.py [--write] [--roots] [--errors=PATH_REGEX] [--files=PATH_REGEX]  (run from /work/main)"""
import os, re, subprocess, sys, collections
ROOT = os.getcwd()
tmp = '/tmp/buildset-%d' % os.getpid() if '--write' not in sys.argv else '/tmp/buildset'
os.makedirs(tmp, exist_ok=True)
dups = {}
for line in open('../shared/survey/duplicates.tsv').read().splitlines()[1:]:
    p, copies, build = line.split('\t')[:3]
    dups[p] = build
# integrator's overrides of duplicates.tsv's choice (path<TAB>folder)
if os.path.exists(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'dup_overrides.tsv')):
    for line in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'dup_overrides.tsv')).read().splitlines():
        if line.strip() and not line.startswith('#'):
            p, b = line.split('\t')[:2]; dups[p] = b
MANUAL = set()
mf = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'manual_excludes.txt')
if os.path.exists(mf):
    MANUAL = {l.strip() for l in open(mf) if l.strip() and not l.startswith('#')}
allfiles = []
for d in ('001_org', '002_org', '003_org', 'stubs'):
    base = os.path.join(d, 'src/main/java')
    for dp, dn, fn in os.walk(base):
        for f in fn:
            if f.endswith('.java'):
                allfiles.append(os.path.join(dp, f))
allfiles.sort()
def rel(p):  # src/main/java/...
    return p.split('/', 1)[1]
# which folder holds each top-level class (without $)
where = collections.defaultdict(set)
for p in allfiles:
    r = rel(p); name = os.path.basename(r)
    if re.search(r'\.\d+\.java$', name) or '$' in name:
        continue
    where[r].add(p.split('/')[0])
def parent_folder(r):
    """folder whose copy of class r is built"""
    if r in dups: return dups[r] + '_org'
    ws = where.get(r)
    if ws and len(ws) == 1: return next(iter(ws))
    return None
cand = []
dollar_fam = collections.defaultdict(lambda: collections.Counter())
for p in allfiles:
    r = rel(p); name = os.path.basename(r)
    if '$' in name:
        par = os.path.join(os.path.dirname(r), name.split('$')[0] + '.java')
        dollar_fam[par][p.split('/')[0]] += 1
for p in allfiles:
    r = rel(p); folder = p.split('/')[0]; name = os.path.basename(r)
    if p in MANUAL: continue
    if re.search(r'\.\d+\.java$', name): continue
    if '$' in name:
        par = os.path.join(os.path.dirname(r), name.split('$')[0] + '.java')
        pf = parent_folder(par)
        if pf is None:  # parent missing: family with most pieces
            pf = dollar_fam[par].most_common(1)[0][0]
        if folder != pf: continue
        cand.append(p); continue
    if r in dups:
        if folder != dups[r] + '_org': continue
    cand.append(p)
if not os.path.exists('/tmp/cp.txt'):
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=/tmp/cp.txt'], check=True)
cp = open('/tmp/cp.txt').read().strip()
open(tmp + '/candidates.txt', 'w').write('\n'.join(cand) + '\n')
files = list(cand)
out = tmp + '/out'
if '--roots' in sys.argv:  # one pass over all candidates: only the errors that are not knock-on exclusions
    os.makedirs(out, exist_ok=True)
    r = subprocess.run(['javac', '-J-Xmx8g', '-d', out, '-cp', cp, '-sourcepath', '', '-implicit:none', '-proc:none',
                        '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-XDshould-stop.ifError=FLOW',
                        '--add-exports', 'java.xml/com.sun.org.apache.xerces.internal.impl.io=ALL-UNNAMED',
                        '@' + tmp + '/candidates.txt'], capture_output=True, text=True)
    rx = re.compile(next((a.split('=', 1)[1] for a in sys.argv if a.startswith('--errors=')), '.'))
    show = False
    for line in r.stderr.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error:', line)
        if m: show = bool(rx.search(m.group(1)))
        elif re.match(r'^\d+ errors?$', line): show = False; print(line)
        if show: print(line)
    sys.exit(0)
it = 0
while True:
    it += 1
    subprocess.run(['rm', '-rf', out]); os.makedirs(out)
    open(tmp + '/files.txt', 'w').write('\n'.join(files) + '\n')
    r = subprocess.run(['javac', '-J-Xmx8g', '-d', out, '-cp', cp, '-sourcepath', '', '-implicit:none', '-proc:none',
                        '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
                        '--add-exports', 'java.xml/com.sun.org.apache.xerces.internal.impl.io=ALL-UNNAMED',
                        '@' + tmp + '/files.txt'], capture_output=True, text=True)
    bad = set()
    for line in r.stderr.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error:', line)
        if m: bad.add(os.path.relpath(m.group(1), ROOT))
    print(f'iteration {it}: {len(files)} files, {len(bad)} failing', file=sys.stderr)
    if it == 1: open(tmp + '/first-errors.txt', 'w').write(r.stderr)
    open(tmp + '/last-errors.txt', 'w').write(r.stderr)
    open(tmp + '/all-errors.txt', 'w' if it == 1 else 'a').write(r.stderr)
    if r.returncode == 0: break
    if not bad:
        print(r.stderr[-3000:]); sys.exit(1)
    files = [f for f in files if f not in bad]
built = set(files)
excl = [p for p in allfiles if p not in built]
# tests: compile against the built classes, drop those that fail
tests = sorted(os.path.join(dp, f) for dp, dn, fn in os.walk('src/test/java') for f in fn if f.endswith('.java'))
tfiles = list(tests)
while tfiles:
    subprocess.run(['rm', '-rf', tmp + '/tout']); os.makedirs(tmp + '/tout')
    open(tmp + '/tfiles.txt', 'w').write('\n'.join(tfiles) + '\n')
    r = subprocess.run(['javac', '-d', tmp + '/tout', '-cp', out + ':' + cp, '-sourcepath', '', '-implicit:none', '-proc:none',
                        '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '@' + tmp + '/tfiles.txt'], capture_output=True, text=True)
    open(tmp + '/test-errors.txt', 'a').write(r.stderr)
    if r.returncode == 0: break
    bad = {os.path.relpath(m.group(1), ROOT) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M)}
    if not bad: print(r.stderr[-2000:]); break
    tfiles = [f for f in tfiles if f not in bad]
texcl = [t for t in tests if t not in tfiles]
print(f'tests: {len(tfiles)} compile, {len(texcl)} left out: {texcl}')
open(tmp + '/built.txt', 'w').write('\n'.join(sorted(built)) + '\n')
open(tmp + '/excluded.txt', 'w').write('\n'.join(excl) + '\n')
print(f'built {len(built)}, excluded {len(excl)}; details in {tmp}/ (first-errors.txt = errors of the first pass, all-errors.txt = of every pass, built.txt, excluded.txt)')
for a in sys.argv[1:]:
    if a.startswith('--errors='):
        rx = re.compile(a.split('=', 1)[1]); show = False
        for line in open(tmp + '/all-errors.txt').read().splitlines():
            m = re.match(r'^(\S+\.java):\d+: error:', line)
            if m: show = bool(rx.search(m.group(1)))
            elif re.match(r'^\d+ errors?$', line): show = False
            if show: print(line)
    if a.startswith('--files='):
        rx = re.compile(a.split('=', 1)[1])
        for p in sorted(allfiles):
            if rx.search(p): print(('BUILT    ' if p in built else 'EXCLUDED ') + p)
if '--write' in sys.argv:
    pom = open('pom.xml').read()
    s = pom.index('<!--EXCLUDES-->'); e = pom.index('</excludes>')
    body = '<!--EXCLUDES-->\n' + ''.join(f'            <exclude>{p}</exclude>\n' for p in excl) + '          '
    pom = pom[:s] + body + pom[e:]
    s = pom.index('<testExcludes>'); e = pom.index('</testExcludes>')
    pom = pom[:s] + '<testExcludes>\n' + ''.join(f'            <testExclude>{t[len("src/test/java/"):]}</testExclude>\n' for t in texcl) + '          ' + pom[e:]
    open('pom.xml', 'w').write(pom)
