#!/usr/bin/python3
"""Stand-in for the TIA Portal bridge, the HTTP service through which the designer's
TIAPortalComm reads PLC projects (address and port set in the designer's TIA Portal settings
dialog; the port defaults to 8081).

It is not TIA Portal: it serves the PLCs of its data file (tiaportal.json beside this script,
or the file named by TIAPORTAL_DATA):

  GET  /api/plcs/          -> [{name, type}]
  POST /api/plctags/       body: PLC name  -> [{name, tagy:[{name, DataTypeName, Comment, LogicalAddress}]}]
  POST /api/plcblocks/     body: PLC name  -> [{name, number, type}]
  POST /api/plcblockstags/ body: "plc;block" -> the interface of the data block as XML, with the
                           member offsets (in bits) worked out from their types as in a block
                           with standard access

Start:  /usr/bin/python3 stubs/tiaportal.py 8081   (listens on 127.0.0.1)
"""
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from xml.sax.saxutils import escape

# size in bits of the elementary types a data block member may have
SIZES = {"bool": 1, "byte": 8, "char": 8, "int": 16, "uint": 16, "word": 16, "s5time": 16,
         "dint": 32, "udint": 32, "dword": 32, "real": 32, "time": 32, "string": 256 * 8}

DATA = {}


def member_size(datatype):
    m = re.match(r"(?i)^string\[(\d+)\]$", datatype)
    if m:
        return (int(m.group(1)) + 2) * 8
    return SIZES[datatype.lower()]


def block_xml(block):
    """Lays the members out one after the other: bits of Bools packed, every other type starts
    at an even byte."""
    offset = 0
    members = []
    for member in block["members"]:
        size = member_size(member["type"])
        if size > 1:
            offset = (offset + 15) // 16 * 16
        members.append(
            '<Member Name="%s" Datatype="%s"><AttributeList>'
            '<IntegerAttribute Name="Offset" Informative="true" SystemDefined="true">%d</IntegerAttribute>'
            '</AttributeList></Member>'
            % (escape(member["name"]), escape(member["type"]), offset))
        offset += size
    return ('<?xml version="1.0" encoding="utf-8"?><Document><SW.Blocks.GlobalDB ID="0"><AttributeList>'
            '<Interface><Sections xmlns="http://www.siemens.com/automation/Openness/SW/Interface/v4">'
            '<Section Name="Static">%s</Section></Sections></Interface>'
            '<Name>%s</Name><Number>%d</Number></AttributeList></SW.Blocks.GlobalDB></Document>'
            % ("".join(members), escape(block["name"]), block["number"]))


def without_empty(obj):
    # the designer collapses every "" in the tag reply into ", so empty texts are left out
    return {k: v for k, v in obj.items() if v != ""}


class Handler(BaseHTTPRequestHandler):
    def plc(self, name):
        for plc in DATA["plcs"]:
            if plc["name"] == name.strip():
                return plc
        return None

    def reply(self, code, body, ctype="application/json"):
        raw = body.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype + "; charset=utf-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def do_GET(self):
        if self.path.rstrip("/") == "/api/plcs":
            self.reply(200, json.dumps([{"name": p["name"], "type": p["type"]} for p in DATA["plcs"]]))
        else:
            self.reply(404, json.dumps({"error": "unknown path " + self.path}))

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        path = self.path.rstrip("/")
        name, _, block_name = body.partition(";")
        plc = self.plc(name)
        if plc is None:
            self.reply(404, json.dumps({"error": "no PLC named " + name}))
        elif path == "/api/plctags":
            self.reply(200, json.dumps([{"name": t["name"], "tagy": [without_empty(g) for g in t["tags"]]}
                                        for t in plc["tagTables"]]))
        elif path == "/api/plcblocks":
            self.reply(200, json.dumps([{"name": b["name"], "number": b["number"], "type": b["type"]}
                                        for b in plc["blocks"]]))
        elif path == "/api/plcblockstags":
            for block in plc["blocks"]:
                if block["name"] == block_name.strip() and block["type"] == "DB":
                    self.reply(200, block_xml(block), "application/xml")
                    return
            self.reply(404, json.dumps({"error": "no data block named " + block_name}))
        else:
            self.reply(404, json.dumps({"error": "unknown path " + self.path}))


def main(argv):
    port = int(argv[0]) if argv else 8081
    here = os.path.dirname(os.path.abspath(__file__))
    with open(os.environ.get("TIAPORTAL_DATA", os.path.join(here, "tiaportal.json")), encoding="utf-8") as f:
        DATA.update(json.load(f))
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()


if __name__ == "__main__":
    main(sys.argv[1:])
