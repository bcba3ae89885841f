#!/usr/bin/python3
"""Stand-in for the device (the HMI/PLC box a project is downloaded to); it is not the device.

It serves a folder that it creates, as the device's FTP and web servers do, on 127.0.0.1 only:
- FTP on port 21 (Debian's python3-pyftpdlib), any login (the add-device dialog leaves the FTP
  name and password empty). Its root, <dir>/ftp, holds type.txt ("<type>;<version>;<os>"),
  lic.txt (key=value lines) and .done.txt; after a download it writes type.txt and lic.txt back
  and publishes what it got to <dir>/www, as the device's runtime does.
- HTTP (HTTPS with --cert) on the device's port, Basic authentication with the user and password
  of device.json (or --password): GET /data/<path> reads <dir>/www (a folder gives an HTML list
  with one link a line, e.g. /data/storage2 lists the saved recipes <name>.rcp), PUT /<name>
  stores a file in <dir>/www. GET /data/every/ (what every user's pages load: type.txt, images,
  fonts) needs no login.

    /usr/bin/python3 stubs/device.py --port 8080 [--dir /tmp/device] [--password PW] [--cert PEM]

The type, version, OS, lic.txt values and web login come from device.json beside this file.
"""
import argparse
import base64
import html
import json
import os
import posixpath
import shutil
import ssl
import threading
import zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, unquote

from pyftpdlib.authorizers import DummyAuthorizer
from pyftpdlib.handlers import FTPHandler
from pyftpdlib.servers import FTPServer

HOST = "127.0.0.1"


class Device:
    def __init__(self, folder, config):
        self.ftp = os.path.join(folder, "ftp")
        self.www = os.path.join(folder, "www")
        self.config = config
        os.makedirs(self.ftp, exist_ok=True)
        os.makedirs(os.path.join(self.www, "storage2"), exist_ok=True)
        if not os.path.exists(os.path.join(self.ftp, ".done.txt")):
            self.write(".done.txt", "0")
        self.received()

    def write(self, name, text):
        with open(os.path.join(self.ftp, name), "w", encoding="utf-8") as f:
            f.write(text)

    def received(self):
        """The device's own files come back, and the project it holds is published to www."""
        c = self.config
        if not os.path.exists(os.path.join(self.ftp, "type.txt")):
            self.write("type.txt", "%s;%s;%s" % (c["type"], c["version"], c["os"]))
        if not os.path.exists(os.path.join(self.ftp, "lic.txt")):
            self.write("lic.txt", "".join("%s=%s\n" % kv for kv in c["lic"].items()))
        for name in os.listdir(self.www):
            if name != "storage2":
                path = os.path.join(self.www, name)
                shutil.rmtree(path) if os.path.isdir(path) else os.remove(path)
        packed = os.path.join(self.ftp, "project.zip")
        if os.path.isfile(packed):
            with zipfile.ZipFile(packed) as z:
                z.extractall(self.www)
        else:
            shutil.copytree(self.ftp, self.www, dirs_exist_ok=True)
        every = os.path.join(self.www, "every")
        os.makedirs(every, exist_ok=True)
        for name in ("type.txt", "datalogs.json", "users.json"):
            for folder in (self.ftp, self.www):
                if os.path.isfile(os.path.join(folder, name)):
                    shutil.copy(os.path.join(folder, name), every)
                    break


def ftp_server(device):
    class Authorizer(DummyAuthorizer):
        def validate_authentication(self, username, password, handler):
            pass

        def has_user(self, username):
            return True

        def get_home_dir(self, username):
            return device.ftp

        def has_perm(self, username, perm, path=None):
            return path is None or os.path.realpath(path).startswith(os.path.realpath(device.ftp))

        def get_perms(self, username):
            return "elradfmwMT"

        def get_msg_login(self, username):
            return "Device ready."

        def get_msg_quit(self, username):
            return "Bye."

    class Handler(FTPHandler):
        proto_cmds = dict(FTPHandler.proto_cmds)
        proto_cmds["USER"] = dict(proto_cmds["USER"], arg=None)

        def ftp_USER(self, line):
            # the empty name that the add-device dialog leaves is the device's default user
            FTPHandler.ftp_USER(self, line or "device")

        def on_file_received(self, file):
            device.received()

    Handler.authorizer = Authorizer()
    return FTPServer((HOST, 21), Handler)


def http_server(device, port, user, password, cert):
    expected = "Basic " + base64.b64encode(("%s:%s" % (user, password)).encode()).decode()

    class Handler(BaseHTTPRequestHandler):
        def local(self, prefix):
            path = posixpath.normpath("/" + unquote(urlsplit(self.path).path).lstrip("/"))
            if not path.startswith(prefix):
                return None
            return os.path.join(device.www, path[len(prefix):].lstrip("/"))

        def allowed(self):
            if self.headers.get("Authorization") == expected:
                return True
            self.send_response(401)
            self.send_header("WWW-Authenticate", 'Basic realm="device"')
            self.send_header("Content-Length", "0")
            self.end_headers()
            return False

        def answer(self, code, body, kind="text/plain; charset=utf-8"):
            self.send_response(code)
            self.send_header("Content-Type", kind)
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

        def do_GET(self):
            if self.local("/data/every/") is None and not self.allowed():
                return
            path = self.local("/data")
            if path is None or not os.path.exists(path):
                self.answer(404, b"not found")
            elif os.path.isdir(path):
                links = "".join('<a href="%s">%s</a><br>\n' % (html.escape(n), html.escape(n)) for n in sorted(os.listdir(path)))
                self.answer(200, ("<html><body>\n%s</body></html>\n" % links).encode(), "text/html; charset=utf-8")
            else:
                with open(path, "rb") as f:
                    self.answer(200, f.read(), "application/octet-stream")

        def do_PUT(self):
            if not self.allowed():
                return
            path = self.local("/")
            body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(body)
            self.answer(201, b"stored")

    server = ThreadingHTTPServer((HOST, port), Handler)
    if cert:
        context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        context.load_cert_chain(cert)
        server.socket = context.wrap_socket(server.socket, server_side=True)
    return server


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description="Device stand-in: FTP on 127.0.0.1:21, HTTP(S) on --port.")
    parser.add_argument("--port", type=int, default=8080, help="HTTP port: the port set for the device")
    parser.add_argument("--dir", default="/tmp/device", help="folder the device serves (created)")
    parser.add_argument("--password", help="web password of user admin (default: device.json)")
    parser.add_argument("--cert", help="PEM file with certificate and key: serve HTTPS")
    parser.add_argument("--config", default=os.path.join(here, "device.json"))
    args = parser.parse_args()
    with open(args.config, encoding="utf-8") as f:
        config = json.load(f)
    device = Device(args.dir, config)
    password = config["httpPassword"] if args.password is None else args.password
    web = http_server(device, args.port, config["httpUser"], password, args.cert)
    threading.Thread(target=web.serve_forever, daemon=True).start()
    ftp = ftp_server(device)
    print("device: ftp %s:21, http%s %s:%d, folder %s" % (HOST, "s" if args.cert else "", HOST, args.port, args.dir), flush=True)
    ftp.serve_forever()


if __name__ == "__main__":
    main()
