#!/usr/bin/python3
"""Stand-in for the OPC UA browser process (opcBrowserstatic) that the designer starts as
`<data>/opcbrowser/lin/opcBrowserstatic -S 8082 -D` (through `<data>/cmd.sh`).

It is not an OPC UA client: it serves the small address space of its data file
(opcbrowser.json beside this script, or the file named by OPCBROWSER_DATA) to the designer's
OpcJPanel over the same protocol: JSON commands on TCP 127.0.0.1:<port given by -S>, no
delimiter between commands, each reply a JSON object ended by byte 3.

  connect    {"cmd":"connect","path":<endpoint URL>, ...}  -> "Connect OK" when the endpoint is
             one of the data file's endpoints
  browse     {"cmd":"browse"[,"tag":<node id>]}  -> {status, rootNode, size, nodes:[{nodeName,
             displayName, nodeClass}]}, nodeClass 1 folder, 2 variable; no tag browses the root
  read       {"cmd":"read","tags":[<node id>, ...]} -> {status, tags:[{tagName, type, value, status}]}
  disconnect, quit (quit ends the process; so does the end of the designer's connection, as the
             designer starts a new browser for each connection)

Start by hand:  /usr/bin/python3 stubs/opcbrowser.py -S 8082
"""
import json
import os
import socket
import sys

# type codes of OpcJPanel.readSelectedTag: MBYTE MCHAR MWORD MINT MDWORD MDINT MREAL MSTRING MINT64
TYPES = {"BYTE": 0, "CHAR": 1, "WORD": 2, "INT": 3, "DWORD": 4, "DINT": 5, "REAL": 6,
         "STRING": 7, "INT64": 8, "S5TIME": 9}
END = b"\x03"


def load(path):
    with open(path, encoding="utf-8") as f:
        return json.load(f)


class Session:
    def __init__(self, space):
        self.space = space
        self.endpoint = None

    def handle(self, cmd):
        name = cmd.get("cmd")
        if name == "connect":
            path = (cmd.get("path") or "").strip()
            if path in self.space["endpoints"]:
                self.endpoint = path
                return {"status": 1, "msg": "Connect OK"}
            self.endpoint = None
            return {"status": 0, "msg": "Connect failed: no server at endpoint '%s'" % path}
        if name == "disconnect":
            self.endpoint = None
            return {"status": 1, "msg": "Disconnect OK"}
        if name == "quit":
            return {"status": 1, "msg": "Quit OK"}
        if self.endpoint is None:
            return {"status": 0, "msg": "Not connected"}
        nodes = self.space["nodes"]
        if name == "browse":
            node_id = cmd.get("tag") or self.space["root"]
            node = nodes.get(node_id)
            if node is None:
                return {"status": 0, "msg": "BadNodeIdUnknown"}
            children = []
            for child_id in node.get("children", []):
                child = nodes[child_id]
                children.append({"nodeName": child_id, "displayName": child["displayName"],
                                 "nodeClass": 1 if "children" in child else 2})
            return {"status": 1, "rootNode": node_id, "size": len(children), "nodes": children}
        if name == "read":
            tags = []
            for node_id in cmd.get("tags", []):
                node = nodes.get(node_id)
                if node is None or "children" in node:
                    tags.append({"tagName": node_id, "type": -1, "value": None, "status": "BadNodeIdUnknown"})
                else:
                    tags.append({"tagName": node_id, "type": TYPES.get(node["type"].upper(), -1),
                                 "value": node["value"], "status": "READED"})
            return {"status": 1, "tags": tags}
        return {"status": 0, "msg": "Unknown command '%s'" % name}


def serve(port, space):
    server = socket.socket(socket.AF_INET, socket.SOCK_STREAM)
    server.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    server.bind(("127.0.0.1", port))
    server.listen(1)
    decoder = json.JSONDecoder()
    conn, _ = server.accept()
    session = Session(space)
    buf = ""
    with conn:
        while True:
            data = conn.recv(65536)
            if not data:
                break
            # the designer escapes "$" in node ids as "\$", which JSON does not know
            buf += data.decode("utf-8").replace("\\$", "$")
            while buf.strip():
                try:
                    cmd, end = decoder.raw_decode(buf.lstrip())
                except ValueError:
                    break  # the rest of the command is still on its way
                buf = buf.lstrip()[end:]
                reply = session.handle(cmd)
                # "status" first and no spaces: the designer checks the prefix {"status":1
                conn.sendall(json.dumps(reply, separators=(",", ":")).encode("utf-8") + END)
                if cmd.get("cmd") == "quit":
                    return


def main(argv):
    port = 8082
    if "-S" in argv:
        port = int(argv[argv.index("-S") + 1])
    here = os.path.dirname(os.path.abspath(__file__))
    space = load(os.environ.get("OPCBROWSER_DATA", os.path.join(here, "opcbrowser.json")))
    serve(port, space)


if __name__ == "__main__":
    main(sys.argv[1:])
