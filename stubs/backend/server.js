// Stand-in for the app's REST + socket.io dispatch backend (local tests only).
// Start: node stubs/backend/server.js [--port N]   (env PORT; default 3000; listens on 127.0.0.1 only)
'use strict';

const http = require('http');
const S = require('./state');
const rest = require('./rest');
const control = require('./control');
const realtime = require('./realtime');

function argPort() {
  const argv = process.argv.slice(2);
  for (let i = 0; i < argv.length; i++) {
    if (argv[i] === '--port') return argv[i + 1];
    if (argv[i].startsWith('--port=')) return argv[i].slice(7);
  }
  return process.env.PORT || 3000;
}
const PORT = Number(argPort());
const HOST = '127.0.0.1';
const quiet = process.env.BACKEND_QUIET === '1' || process.argv.includes('--quiet');
const log = (...a) => { if (!quiet) console.error(...a); };

// ---- request bodies: JSON, urlencoded form, multipart (fields + file names) -------------------
function parseMultipart(buf, boundary) {
  const fields = {}; const files = [];
  const delim = Buffer.from(`--${boundary}`);
  let pos = buf.indexOf(delim);
  while (pos !== -1) {
    const start = pos + delim.length;
    if (buf.slice(start, start + 2).toString() === '--') break;
    const next = buf.indexOf(delim, start);
    if (next === -1) break;
    const part = buf.slice(start + 2, next - 2);
    const sep = part.indexOf('\r\n\r\n');
    if (sep >= 0) {
      const head = part.slice(0, sep).toString();
      const content = part.slice(sep + 4);
      const name = (/name="([^"]*)"/i.exec(head) || [])[1];
      const filename = (/filename="([^"]*)"/i.exec(head) || [])[1];
      if (filename !== undefined) files.push({ name, filename, size: content.length });
      else if (name) fields[name] = content.toString('utf8');
    }
    pos = next;
  }
  return { fields, files };
}

function parseBody(buf, contentType) {
  const ct = String(contentType || '').toLowerCase();
  const text = buf.toString('utf8');
  if (!buf.length) return { body: {}, files: [] };
  if (ct.includes('multipart/form-data')) {
    const m = /boundary=("?)([^";]+)\1/i.exec(contentType);
    const { fields, files } = m ? parseMultipart(buf, m[2]) : { fields: {}, files: [] };
    return { body: fields, files };
  }
  if (ct.includes('application/x-www-form-urlencoded')) return { body: Object.fromEntries(new URLSearchParams(text)), files: [] };
  try { const j = JSON.parse(text); return { body: j && typeof j === 'object' ? j : { value: j }, files: [] }; } catch { /* fall through */ }
  return { body: Object.fromEntries(new URLSearchParams(text)), files: [] };
}

function normalizePath(rawPath) {
  let p;
  try { p = decodeURIComponent(rawPath); } catch { p = rawPath; }
  p = p.split('/').map((seg) => seg.trim()).join('/');   // "history/all " (trailing %20 in the app's annotation)
  if (p.length > 1) p = p.replace(/\/+$/, '');
  return p || '/';
}

function send(res, status, body) {
  const text = JSON.stringify(body);
  res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': Buffer.byteLength(text) });
  res.end(text);
}

const server = http.createServer((req, res) => {
  const chunks = [];
  req.on('data', (c) => chunks.push(c));
  req.on('end', () => {
    const url = new URL(req.url, `http://${HOST}`);
    const path = normalizePath(url.pathname);
    const method = req.method.toUpperCase();
    let out;
    try {
      const { body, files } = parseBody(Buffer.concat(chunks), req.headers['content-type']);
      const ctx = { req, method, path, query: Object.fromEntries(url.searchParams), body, files };
      if (path.startsWith('/__control/')) out = control.handle(ctx);
      else out = control.takeFault(method, path) || rest.handle(ctx);
    } catch (e) {
      log('handler error', e);
      out = { status: 500, body: { success: false, message: `stand-in error: ${e.message}`, error: { message: e.message } } };
    }
    if (!path.startsWith('/socket.io')) log(`${method} ${req.url} -> ${out.status}`);
    send(res, out.status, out.body);
  });
});

S.load();
realtime.attach(server);

server.on('error', (e) => { console.error(`backend stand-in: ${e.message}`); process.exit(1); });
server.listen(PORT, HOST, () => {
  console.log(`backend stand-in listening on http://${HOST}:${server.address().port}`);
});

function shutdown() {
  realtime.close();
  server.close(() => process.exit(0));
  setTimeout(() => process.exit(0), 1000).unref();
}
process.on('SIGINT', shutdown);
process.on('SIGTERM', shutdown);
