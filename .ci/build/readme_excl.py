#!/usr/bin/env python3
"""Writes the README's list of files left out of the build (between markers), from /tmp/buildset."""
import os, re, collections
dups = {}
for line in open('../shared/survey/duplicates.tsv').read().splitlines()[1:]:
    p, copies, build = line.split('\t')[:3]; dups[p] = build
excl = [l.strip() for l in open('/tmp/buildset/excluded.txt') if l.strip()]
cand = {l.strip() for l in open('/tmp/buildset/candidates.txt') if l.strip()}
built = {l.strip() for l in open('/tmp/buildset/built.txt') if l.strip()}
errs = open('/tmp/buildset/first-errors.txt').read().splitlines()
manual = set()
if os.path.exists(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'manual_excludes.txt')):
    manual = {l.strip() for l in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'manual_excludes.txt')) if l.strip() and not l.startswith('#')}
# missing symbols per file (first pass)
sym = collections.defaultdict(collections.Counter)
cur = None
for i, line in enumerate(errs):
    m = re.match(r'^(\S+\.java):\d+: error: (.*)$', line)
    if m:
        cur = m.group(1); msg = m.group(2)
        if msg.startswith('cannot find symbol') or msg.startswith('package ') :
            for j in range(i + 1, min(i + 5, len(errs))):
                mm = re.match(r'\s*symbol:\s+(?:class|variable|method|static)\s+(\S+)', errs[j])
                if mm: sym[cur][mm.group(1).split('(')[0]] += 1; break
            mp = re.match(r'package (\S+) does not exist', msg)
            if mp: sym[cur][mp.group(1)] += 1
        else:
            sym[cur]['(' + msg[:60] + ')'] += 0
frag, dup, fam, wait, man = [], [], [], collections.defaultdict(list), []
for p in excl:
    folder, r = p.split('/', 1); r = r  # src/main/java/...
    name = os.path.basename(p)
    if p in manual: man.append(p)
    elif re.search(r'\.\d+\.java$', name): frag.append(p)
    elif '$' not in name and r in dups and dups[r] + '_org' != folder: dup.append(p)
    elif '$' in name and p not in cand: fam.append(p)
    else:
        wait[os.path.dirname(r)].append(p)
out = []
out.append(f'{len(excl)} source files are left out of the build; `pom.xml` names each one under `<excludes>`.\n')
out.append(f'- {len(frag)} `A.N.java` fragments: pieces of class A in the same folder, not classes of their own; they are merged into A and then removed.')
out.append(f'- {len(dup)} copies of a class that stands in another folder too; the copy that `../shared/survey/duplicates.tsv` names is built.')
out.append(f'- {len(fam)} `X$N.java` pieces (split-out inner classes) of a class X that is built from another folder, whose own inner classes it uses.')
if man: out.append(f'- {len(man)} files kept out by hand: ' + ', '.join(f'`{m}`' for m in man))
out.append(f'- The other files do not compile yet. Each is listed under its package, with the classes or members it waits for (missing, or in a file that is itself left out), or its own error:\n')
for d in sorted(wait):
    files = wait[d]
    c = collections.Counter()
    for f in files:
        c.update(sym.get(f, {}))
    whats = ', '.join(k for k, _ in c.most_common(6)) or 'classes left out of the build'
    out.append(f'  - `{d.replace("src/main/java/", "")}`: ' + ', '.join('`' + f.split('/')[0][:3] + ':' + os.path.basename(f)[:-5] + '`' for f in sorted(files)) + f'. Waits for: {whats}.')
import re as _re
texcl = _re.findall(r'<testExclude>([^<]+)</testExclude>', open('pom.xml').read())
if texcl:
    out.append('\nTests left out (`<testExcludes>`): they reach classes that are not built yet: ' + ', '.join('`' + os.path.basename(t)[:-5] + '`' for t in texcl) + '.')
text = '\n'.join(out) + '\n'
rd = open('README.md').read()
s = rd.index('<!--EXCLUDED-->'); e = rd.index('<!--/EXCLUDED-->')
open('README.md', 'w').write(rd[:s] + '<!--EXCLUDED-->\n' + text + rd[e:])
