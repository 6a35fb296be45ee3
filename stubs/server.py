#!/usr/bin/env python3
"""Stand-in server for LorleRia on this machine (stubs/): not the real services.

- Content server: the category list XML (/category.xml) and each category's news list XML
  (/newslist?cat=N&page=P, 25 items a page), thumbnails and article pages, from data.json
  (or the file given with --data), which a person can replace.
- Twitter API stand-in (a plain sign-in service): the xAuth access-token call
  (/oauth/access_token) checks ID and password against data.json's accounts and issues a
  token "<user id>-<random>" with a secret; the status update (/1/statuses/update.json)
  accepts only tokens it issued, keeps and prints the text (/1/statuses/user_timeline.json).
- Ad server stand-in (plain): /ad?num=N, a banner page naming the ad number, with its link
  through www/delivery/ck.php?oaparams.

Usage: python3 stubs/server.py [--port 8765] [--data stubs/data.json]
"""
import argparse, datetime, json, os, re, secrets, threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlparse
from xml.sax.saxutils import escape

HERE = os.path.dirname(os.path.abspath(__file__))
PAGE = 25
DATA = {}
TOKENS = {}  # token -> account name
TWEETS = []  # (account name, text)
LOCK = threading.Lock()


def last_mod(item):
    # "hours_ago" dates an item relative to now, so a data file can keep items dated today
    if "last_mod" in item:
        return item["last_mod"]
    when = datetime.datetime.now() - datetime.timedelta(hours=item.get("hours_ago", 0))
    return when.strftime("%Y/%m/%d %H:%M")


def xml(root, parts):
    return '<?xml version="1.0" encoding="UTF-8"?>\n<%s>\n%s</%s>\n' % (root, "".join(parts), root)


def element(tag, fields):
    return "<%s>%s</%s>\n" % (tag, "".join("<%s>%s</%s>" % (k, escape(str(v)), k) for k, v in fields), tag)


def status(n, name, text):
    account = DATA["accounts"][name]
    now = datetime.datetime.utcnow().strftime("%a %b %d %H:%M:%S +0000 %Y")
    user = {"id": account["id"], "screen_name": name, "name": name, "created_at": now}
    return {"id": n, "text": text, "created_at": now, "source": "LorleRia", "user": user}


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, kind="text/xml; charset=UTF-8"):
        body = body.encode("utf-8") if isinstance(body, str) else body
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        base = "http://" + self.headers.get("Host", "localhost")
        cats = DATA["categories"]
        if url.path == "/category.xml":
            parts = ["<adstyle>%s</adstyle>\n" % escape(str(DATA["adstyle"]))]
            for i, c in enumerate(cats):
                newest = max((last_mod(it) for it in c["items"]), default="")
                parts.append(element("item", [("title", c["title"]), ("color", c["color"]),
                                              ("last_mod", newest), ("url", "%s/newslist?cat=%d" % (base, i))]))
            self.send(200, xml("category", parts))
        elif url.path == "/newslist" and q.get("cat", "").isdigit() and int(q["cat"]) < len(cats):
            cat, page = int(q["cat"]), int(q.get("page", "1"))
            parts = []
            for n, it in enumerate(cats[cat]["items"][(page - 1) * PAGE:page * PAGE], (page - 1) * PAGE):
                article = "%s/article?cat=%d&n=%d" % (base, cat, n)
                parts.append(element("item", [
                    ("title", it["title"]), ("description", it["description"]),
                    ("thumbnail", base + "/" + it.get("thumbnail", "thumb.png")), ("last_mod", last_mod(it)),
                    ("url", article), ("twitter_url", it.get("twitter_url", article)), ("hash", it.get("hash", ""))]))
            self.send(200, xml("newslist", parts))
        elif url.path == "/article":
            it = cats[int(q["cat"])]["items"][int(q["n"])]
            self.send(200, "<html><body><h1>%s</h1><p>%s</p></body></html>" % (
                escape(it["title"]), escape(it["description"])), "text/html; charset=UTF-8")
        elif url.path.endswith(".png") and os.path.isfile(os.path.join(HERE, os.path.basename(url.path))):
            with open(os.path.join(HERE, os.path.basename(url.path)), "rb") as f:
                self.send(200, f.read(), "image/png")
        elif url.path == "/ad":
            num = escape(q.get("num", ""))
            self.send(200, '<html><body style="margin:0;background:#FFE08A"><a href="%s/www/delivery/ck.php?'
                      'oaparams=2__bannerid=%s__zoneid=1">広告 %s</a></body></html>' % (base, num, num),
                      "text/html; charset=UTF-8")
        elif url.path == "/www/delivery/ck.php":
            self.send(200, "<html><body>広告 %s</body></html>" % escape(q.get("oaparams", "")), "text/html; charset=UTF-8")
        elif url.path == "/1/statuses/user_timeline.json":
            with LOCK:
                mine = [status(n, name, text) for n, (name, text) in enumerate(TWEETS, 1)
                        if name == q.get("screen_name")]
            self.send(200, json.dumps(mine[::-1], ensure_ascii=False), "application/json; charset=UTF-8")
        else:
            self.send(404, "not found", "text/plain")

    def do_POST(self):
        url = urlparse(self.path)
        length = int(self.headers.get("Content-Length", "0"))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        if url.path == "/oauth/access_token":
            name = form.get("x_auth_username", "")
            account = DATA["accounts"].get(name)
            if form.get("x_auth_mode") != "client_auth" or not account or account["password"] != form.get("x_auth_password"):
                return self.send(401, "Invalid user name or password", "text/plain")
            token = "%d-%s" % (account["id"], secrets.token_hex(12))
            with LOCK:
                TOKENS[token] = name
            self.send(200, "oauth_token=%s&oauth_token_secret=%s&user_id=%d&screen_name=%s"
                      % (token, secrets.token_hex(16), account["id"], name), "text/plain")
        elif url.path == "/1/statuses/update.json":
            found = re.search(r'oauth_token="([^"]*)"', self.headers.get("Authorization", ""))
            name = TOKENS.get(unquote(found.group(1))) if found else None
            if not name or "status" not in form:
                return self.send(401, json.dumps({"error": "Could not authenticate you."}), "application/json")
            with LOCK:
                TWEETS.append((name, form["status"]))
                n = len(TWEETS)
            print("tweet from %s: %s" % (name, form["status"]), flush=True)
            self.send(200, json.dumps(status(n, name, form["status"])), "application/json")
        else:
            self.send(404, "not found", "text/plain")


if __name__ == "__main__":
    ap = argparse.ArgumentParser()
    ap.add_argument("--port", type=int, default=8765)
    ap.add_argument("--data", default=os.path.join(HERE, "data.json"))
    args = ap.parse_args()
    with open(args.data, encoding="utf-8") as f:
        DATA.update(json.load(f))
    print("stand-in server on http://localhost:%d" % args.port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()
