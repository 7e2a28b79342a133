#!/usr/bin/env python3
"""Stand-in for the app's web API server. It serves what its JSON data file holds and signs in the
consumers it holds; the data file maps each collection ("zobjects", "playlists", "videos") to its
items, and "consumers" to {email, password, subscription_count}.

  GET /C?k=v&per_page=N&page=P   items of C whose field k is v, one page: {"response": [...]}
  GET /C/ID                      the item of C with that _id: {"response": {...}}
  GET /C/ID/D?per_page=N&page=P  the items of D that item ID lists in its field D, in its order
  POST /oauth/token              form username, password: {"access_token", "subscription_count"}, or 401

Usage: api_server.py DATA.json [PORT]; it listens on localhost (PORT 0: a free port) and prints
the port."""
import json
import sys
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

with open(sys.argv[1]) as f:
    DATA = json.load(f)


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body):
        out = json.dumps(body).encode()
        self.send_response(code)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)

    def do_GET(self):
        url = urlsplit(self.path)
        params = dict(parse_qsl(url.query))
        parts = url.path.strip("/").split("/")
        items = DATA.get(parts[0])
        if items is None or parts[0] == "consumers":
            return self.answer(404, {"message": "Not found"})
        if len(parts) > 1:
            item = next((i for i in items if i["_id"] == parts[1]), None)
            if item is None:
                return self.answer(404, {"message": "Not found"})
            if len(parts) == 2:
                return self.answer(200, {"response": item})
            by_id = {i["_id"]: i for i in DATA.get(parts[2], [])}
            items = [by_id[i] for i in item.get(parts[2], []) if i in by_id]
        per_page = int(params.pop("per_page", 10))
        page = int(params.pop("page", 1))
        items = [i for i in items if all(str(i.get(k)) == v for k, v in params.items())]
        self.answer(200, {"response": items[(page - 1) * per_page:page * per_page]})

    def do_POST(self):
        if urlsplit(self.path).path.strip("/") != "oauth/token":
            return self.answer(404, {"message": "Not found"})
        form = dict(parse_qsl(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()))
        for consumer in DATA.get("consumers", []):
            if consumer["email"] == form.get("username") and consumer["password"] == form.get("password"):
                return self.answer(200, {"access_token": uuid.uuid4().hex,
                                         "subscription_count": consumer.get("subscription_count", 0)})
        self.answer(401, {"error": "invalid_grant"})


server = ThreadingHTTPServer(("localhost", int(sys.argv[2]) if len(sys.argv) > 2 else 8080), Handler)
print(server.server_port, flush=True)
server.serve_forever()
