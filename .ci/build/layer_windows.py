#!/usr/bin/env python3
"""Rewrites the Windows2 part of layer.xml for the windows whose classes are built."""
import re
WINDOWS = [  # id, class, mode, opened
    ('ProjectTopComponent', 'org.renvimex.myscadaproject.ProjectTopComponent', 'explorer', True),
    ('StartPageTopComponent', 'org.renvimex.startpage.StartPageTopComponent', 'editor', True),
    ('mypropTopComponent', 'org.renvimex.editor.svgeditor.propertyview.mypropTopComponent', 'properties', False),
    ('objectBrowserTopComponent', 'org.renvimex.objectbrowser.objectBrowserTopComponent', 'explorer', False),
    ('layersTopComponent', 'org.renvimex.layers.layersTopComponent', 'properties', False),
    ('ComponentsTopComponent', 'org.renvimex.editor.newLibrary.ComponentsTopComponent', 'properties', False),
    ('svgcomponentTopComponent', 'org.renvimex.editor.svgeditor.svgcomponentTopComponent', 'output', False),
    ('svgpropTopComponent', 'org.renvimex.editor.svgeditor.svgpropTopComponent', 'rightSlidingSide', False),
    ('overviewTopComponent', 'org.renvimex.myscadaproject.overviewTopComponent', 'explorer', False),
    ('tagDragTopComponent', 'org.renvimex.myscadaproject.tagDragTopComponent', 'properties', False),
    ('TagsDatabaseTopComponent', 'org.renvimex.myscadaproject.tagsdatabase.TagsDatabaseTopComponent', 'editor', False),
    ('OnlineHelpTopComponent', 'org.renvimex.myscadaproject.OnlineHelpTopComponent', 'editor', False),
]
built = open('/tmp/buildset/built.txt').read()
def is_built(cls):
    return ('/' + cls.replace('.', '/') + '.java') in built
comps, modes = [], {}
for wid, cls, mode, opened in WINDOWS:
    if not is_built(cls): continue
    comps.append(f'''            <file name="{wid}.settings"><![CDATA[<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE settings PUBLIC "-//NetBeans//DTD Session settings 1.0//EN" "http://www.netbeans.org/dtds/sessionsettings-1_0.dtd">
<settings version="1.0">
    <module name="org.renvimex.myscadaproject"/>
    <instanceof class="org.openide.windows.TopComponent"/>
    <instance class="{cls}"/>
</settings>
]]></file>''')
    modes.setdefault(mode, []).append(f'''                <file name="{wid}.wstcref"><![CDATA[<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE tc-ref PUBLIC "-//NetBeans//DTD Top Component in Mode Properties 2.0//EN" "http://www.netbeans.org/dtds/tc-ref2_0.dtd">
<tc-ref version="2.0">
    <module name="org.renvimex.myscadaproject"/>
    <tc-id id="{wid}"/>
    <state opened="{'true' if opened else 'false'}"/>
</tc-ref>
]]></file>''')
OUTPUT_MODE = '''            <file name="output.wsmode"><![CDATA[<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE mode PUBLIC "-//NetBeans//DTD Mode Properties 2.0//EN" "http://www.netbeans.org/dtds/mode-properties2_0.dtd">
<mode version="2.0">
    <name unique="output" />
    <kind type="view" />
    <state type="joined" />
    <constraints>
        <path orientation="vertical" number="60" weight="0.75" />
        <path orientation="horizontal" number="40" weight="0.75" />
        <path orientation="vertical" number="40" weight="0.25" />
    </constraints>
    <relative-bounds x="20" y="70" width="60" height="20" />
    <empty-behavior permanent="true" />
</mode>
]]></file>
            <folder name="output"/>'''
sec = ['    <!--WINDOWS-->']
if comps:
    sec += ['    <folder name="Windows2">', '        <folder name="Components">'] + comps + ['        </folder>', '        <folder name="Modes">']
    sec.append(OUTPUT_MODE)
    for m, fs in modes.items():
        if m == 'output': sec[-1] = sec[-1].replace('<folder name="output"/>', '<folder name="output">\n' + '\n'.join(fs) + '\n            </folder>'); continue
        sec += [f'            <folder name="{m}">'] + fs + ['            </folder>']
    sec += ['        </folder>', '    </folder>']
sec.append('    <!--/WINDOWS-->')
p = '001_org/src/main/resources/org/renvimex/myscadaproject/layer.xml'
s = open(p).read()
if '<!--/WINDOWS-->' not in s: s = s.replace('    <!--WINDOWS-->', '    <!--WINDOWS-->\n    <!--/WINDOWS-->')
s = re.sub(r'    <!--WINDOWS-->.*?    <!--/WINDOWS-->', lambda m: '\n'.join(sec), s, flags=re.S)
open(p, 'w').write(s)
print('windows in layer:', [w for w, c, m, o in WINDOWS if is_built(c)])
