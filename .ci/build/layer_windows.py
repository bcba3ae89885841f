#!/usr/bin/env python3
"""Rewrites the Windows2 part of layer.xml for the windows whose classes are built."""
import re
WINDOWS = [  # id, class, mode, opened, editor's: Editor.initNoGUI holds the one instance the code opens
    ('ProjectTopComponent', 'org.renvimex.myscadaproject.ProjectTopComponent', 'explorer', True, False),
    ('StartPageTopComponent', 'org.renvimex.startpage.StartPageTopComponent', 'editor', True, False),
    ('mypropTopComponent', 'org.renvimex.editor.svgeditor.propertyview.mypropTopComponent', 'properties', True, True),
    ('objectBrowserTopComponent', 'org.renvimex.objectbrowser.objectBrowserTopComponent', 'explorer', False, True),
    ('layersTopComponent', 'org.renvimex.layers.layersTopComponent', 'properties', False, True),
    ('ComponentsTopComponent', 'org.renvimex.editor.newLibrary.ComponentsTopComponent', 'properties', False, True),
    ('svgcomponentTopComponent', 'org.renvimex.editor.svgeditor.svgcomponentTopComponent', 'output', False, True),
    ('svgpropTopComponent', 'org.renvimex.editor.svgeditor.svgpropTopComponent', 'rightSlidingSide', False, False),
    ('overviewTopComponent', 'org.renvimex.myscadaproject.overviewTopComponent', 'navigator', True, False),
    ('tagDragTopComponent', 'org.renvimex.myscadaproject.tagDragTopComponent', 'properties', False, False),
    ('OnlineHelpTopComponent', 'org.renvimex.myscadaproject.OnlineHelpTopComponent', 'editor', False, False),
]
# Modes the platform lacks: navigator sits below explorer in the left column (Overview: the script help).
NEW_MODES = {'navigator': '''            <file name="navigator.wsmode"><![CDATA[<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE mode PUBLIC "-//NetBeans//DTD Mode Properties 2.0//EN" "http://www.netbeans.org/dtds/mode-properties2_0.dtd">
<mode version="2.0">
    <module name="org.renvimex.myscadaproject"/>
    <name unique="navigator"/>
    <kind type="view"/>
    <state type="joined"/>
    <constraints>
        <path orientation="horizontal" number="20" weight="0.3"/>
        <path orientation="vertical" number="40" weight="0.5"/>
    </constraints>
    <relative-bounds x="10" y="72" width="32" height="28"/>
    <empty-behavior permanent="true"/>
</mode>
]]></file>'''}
built = open('/tmp/buildset/built.txt').read()
# An editor window that Editor.initNoGUI makes with "new" gets only its place (a tc-ref, no .settings: a .settings would
# take the id, so the editor's instance would get "id_1" and open in the editor area). One that it takes from the window
# system (findTopComponent("id")) gets its .settings too, so that it is made, opened and kept by the window system.
editor = open('001_org/src/main/java/org/renvimex/hmi/svgeditor/Editor.java').read()
def is_built(cls):
    return ('/' + cls.replace('.', '/') + '.java') in built
comps, modes = [], {}
for wid, cls, mode, opened, editors in WINDOWS:
    if not is_built(cls): continue
    settings = not editors or f'findTopComponent("{wid}")' in editor
    opened = opened and settings
    if settings: comps.append(f'''            <file name="{wid}.settings"><![CDATA[<?xml version="1.0" encoding="UTF-8"?>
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
sec = ['    <!--WINDOWS-->']
if comps:
    sec += ['    <folder name="Windows2">', '        <folder name="Components">'] + comps + ['        </folder>', '        <folder name="Modes">']
    for m, fs in modes.items():
        if m in NEW_MODES: sec.append(NEW_MODES[m])
        sec += [f'            <folder name="{m}">'] + fs + ['            </folder>']
    sec += ['        </folder>', '    </folder>']
sec.append('    <!--/WINDOWS-->')
p = '001_org/src/main/resources/org/renvimex/myscadaproject/layer.xml'
s = open(p).read()
if '<!--/WINDOWS-->' not in s: s = s.replace('    <!--WINDOWS-->', '    <!--WINDOWS-->\n    <!--/WINDOWS-->')
s = re.sub(r'    <!--WINDOWS-->.*?    <!--/WINDOWS-->', lambda m: '\n'.join(sec), s, flags=re.S)
open(p, 'w').write(s)
print('windows in layer:', [w for w, c, m, o, sh in WINDOWS if is_built(c)])
