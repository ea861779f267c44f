#!/usr/bin/env python3
"""Finds the files of src/main/java that do not compile yet and writes them, with the first reason
javac gives, into pom.xml's compiler excludes and README.md's list of files left out.
Run after `mvn generate-sources` (the AAR classes and R must be in place)."""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
cp_file = os.path.join(tempfile.mkdtemp(), 'cp.txt')
subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                '-Dmdep.outputFile=' + cp_file], check=True, capture_output=True)
cp = open(cp_file).read().strip() + ':target/classes'
out = tempfile.mkdtemp()
def find(*roots):
    return sorted(os.path.join(r, f) for d in roots if os.path.isdir(d)
                  for r, _, fs in os.walk(d) for f in fs if f.endswith('.java'))
sources = find('src/main/java')
extra = find('stubs', 'target/generated-sources/r')
stub_out = set()
left_out = {f: 'a second part of another file (A.2.java)' for f in sources if re.search(r'\.\d+\.java$', f)}
while True:
    args = os.path.join(out, 'srcs.txt')
    open(args, 'w').write('\n'.join([f for f in sources if f not in left_out] + extra))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-implicit:none', '-encoding', 'UTF-8',
                        '-d', out, '-cp', cp, '@' + args], capture_output=True, text=True)
    failing = set(re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M))
    if not failing:
        break
    if not failing <= set(sources + extra) or failing & set(extra) - set(find('stubs')):
        sys.exit('errors outside src/main/java and stubs:\n' + r.stderr[:5000])
    extra = [f for f in extra if f not in failing]
    stub_out.update(failing & set(find('stubs')))
    # With any error in a round, javac reports the members that lombok generates as missing, so
    # files whose only errors are missing methods are left out last, once nothing else fails.
    blocks = re.split(r'(?m)^(?=\S+\.java:\d+: error)', r.stderr)
    hard = set(b.split(':')[0] for b in blocks if re.match(r'\S+\.java:\d+: error', b)
               and not re.search(r'^\s*symbol:\s*method ', b, re.M))
    if hard - stub_out:
        failing = (failing & hard) | (failing & stub_out)
    for f in failing - stub_out:
        syms = []
        for sym in re.findall(r'^' + re.escape(f) + r':\d+: error: .*\n.*\n.*\n\s*symbol:\s*(.*)', r.stderr, re.M):
            if sym.strip() not in syms:
                syms.append(sym.strip())
        if syms:
            left_out[f] = 'missing ' + ', '.join(syms[:3]) + (' and more' if len(syms) > 3 else '')
        else:
            left_out[f] = re.search(r'^' + re.escape(f) + r':\d+: error: (.*)', r.stderr, re.M).group(1).strip()
reasons_file = 'scripts/left-out-reasons.txt'
for line in open(reasons_file) if os.path.exists(reasons_file) else []:
    if ': ' in line and not line.startswith('#'):
        path, reason = line.rstrip('\n').split(': ', 1)
        if 'src/main/java/' + path in left_out:
            left_out['src/main/java/' + path] = reason
names = sorted(left_out)
rel = lambda f: f[len('src/main/java/'):]
pom = open('pom.xml').read()
lines = ''.join('            <exclude>%s</exclude>\n' % rel(f) for f in names)
lines += ''.join('            <exclude>%s</exclude>\n' % f[len('stubs/'):] for f in sorted(stub_out))
pom = re.sub(r'(<!-- LEFT-OUT-BEGIN -->\n).*?(\s*<!-- LEFT-OUT-END -->)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
readme = open('README.md').read()
lines = ''.join('- `%s`: %s\n' % (rel(f), left_out[f]) for f in names)
lines += ''.join('- `%s`: needs a program class that is left out\n' % f for f in sorted(stub_out))
readme = re.sub(r'(<!-- LEFT-OUT-BEGIN -->\n).*?(<!-- LEFT-OUT-END -->)', lambda m: m.group(1) + lines + m.group(2), readme, flags=re.S)
open('README.md', 'w').write(readme)
print('compiled %d, left out %d' % (len(sources) - len(names), len(names)))
