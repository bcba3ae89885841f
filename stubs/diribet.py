#!/usr/bin/env python3
"""Stand-in for the Diribet analytics server (a host this program only reaches over HTTP).

Not the real server: a small local replacement that lets the designer's link dialog list
Diribet graphics. It serves, on 127.0.0.1 and the port given on the command line:
  POST /iapi/v1/auth            JSON {"username", "password"} checked against the users of the
                                data file; 200 with a chystat.<x>.sessionId cookie, 401 otherwise
  GET  /iapi/v1/embed/graphics  the graphics, for a request carrying a cookie issued above
  GET  /api/v1/embed/graphics   the graphics, for "Authorization: Bearer <JWT>" signed HS256 with
                                the configured secret and whose subject is the configured token ID
The graphics, users, token ID and secret come from its own data file, diribet.json beside it
(or the file given as second argument).

    /usr/bin/python3 stubs/diribet.py 8765 [stubs/diribet.json]
"""
import base64
import hashlib
import hmac
import json
import os
import secrets
import sys
import time
from http.cookies import SimpleCookie
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = {}
SESSIONS = set()


def b64decode(part):
    return base64.urlsafe_b64decode(part + "=" * (-len(part) % 4))


def jwt_ok(token):
    """True for an HS256 token signed with the configured secret for the configured token ID."""
    try:
        header, payload, signature = token.split(".")
        if json.loads(b64decode(header)).get("alg") != "HS256":
            return False
        expected = hmac.new(DATA["jwt"]["secret"].encode(), (header + "." + payload).encode(), hashlib.sha256).digest()
        if not hmac.compare_digest(expected, b64decode(signature)):
            return False
        claims = json.loads(b64decode(payload))
        if claims.get("sub") != DATA["jwt"]["tokenId"]:
            return False
        return "exp" not in claims or claims["exp"] > time.time()
    except (ValueError, KeyError):
        return False


class Handler(BaseHTTPRequestHandler):

    def answer(self, code, body=None, cookie=None):
        data = json.dumps(body if body is not None else {}).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        if cookie:
            self.send_header("Set-Cookie", cookie + "; Path=/; HttpOnly")
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        if self.path != "/iapi/v1/auth":
            return self.answer(404, {"error": "not found"})
        try:
            length = int(self.headers.get("Content-Length", 0))
            login = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            return self.answer(400, {"error": "bad JSON"})
        for user in DATA["users"]:
            if user["username"] == login.get("username") and user["password"] == login.get("password"):
                session = secrets.token_hex(16)
                SESSIONS.add(session)
                return self.answer(200, {"username": user["username"]}, DATA["cookie"] + "=" + session)
        return self.answer(401, {"error": "wrong username or password"})

    def do_GET(self):
        if self.path == "/iapi/v1/embed/graphics":
            morsel = SimpleCookie(self.headers.get("Cookie", "")).get(DATA["cookie"])
            allowed = morsel is not None and morsel.value in SESSIONS
        elif self.path == "/api/v1/embed/graphics":
            auth = self.headers.get("Authorization", "")
            allowed = auth.startswith("Bearer ") and jwt_ok(auth[len("Bearer "):])
        else:
            return self.answer(404, {"error": "not found"})
        if not allowed:
            return self.answer(401, {"error": "not signed in"})
        return self.answer(200, DATA["graphics"])


def main():
    if len(sys.argv) < 2:
        sys.exit("usage: diribet.py PORT [DATA.json]")
    path = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "diribet.json")
    with open(path, encoding="utf-8") as f:
        DATA.update(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print("Diribet stand-in on http://127.0.0.1:%s (data %s)" % (sys.argv[1], path), flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
