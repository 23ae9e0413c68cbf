#!/usr/bin/env python3
"""Stand-in for the public translation service, which this machine can't reach.

It speaks the service's protocol, GET /translate_a/single?client=gtx&sl=&tl=&dt=t&q=, and answers
its JSON, [[[translation, text, null, null, 1]], null, sl], handing the text to Debian's apertium:
English and French to and from Spanish. A pair that apertium lacks gets an error answer (HTTP 400).

Start: python3 stubs/translate_server.py PORT   (listens on 127.0.0.1)
"""
import json
import subprocess
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

MODES = {("en", "es"): "eng-spa", ("es", "en"): "spa-eng", ("fr", "es"): "fr-es", ("es", "fr"): "es-fr"}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {key: values[0] for key, values in parse_qs(url.query).items()}
        mode = MODES.get((query.get("sl"), query.get("tl")))
        if url.path != "/translate_a/single" or mode is None or "q" not in query:
            return self.answer(400, {"error": "no translation for this request"})
        # -u leaves out apertium's marks on words it does not know.
        done = subprocess.run(["apertium", "-u", mode], input=query["q"], capture_output=True, text=True)
        if done.returncode != 0:
            return self.answer(500, {"error": done.stderr})
        self.answer(200, [[[done.stdout.strip(), query["q"], None, None, 1]], None, query["sl"]])

    def answer(self, status, body):
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
